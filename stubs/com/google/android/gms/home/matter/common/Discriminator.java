/*
 * Stand-in for play-services-home's Discriminator (the library is not served): a Matter device's
 * discriminator value, kept as given, compared by value and carried through a Parcel, which is all
 * the library copies beside it (CommissioningWindow, DeviceInfo) do with it.
 */
package com.google.android.gms.home.matter.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class Discriminator implements Parcelable {
    public static final Parcelable.Creator<Discriminator> CREATOR = new Parcelable.Creator<Discriminator>() {
        @Override
        public Discriminator createFromParcel(Parcel in) {
            return new Discriminator(in.readInt());
        }

        @Override
        public Discriminator[] newArray(int size) {
            return new Discriminator[size];
        }
    };

    private final int value;

    public Discriminator(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof Discriminator && ((Discriminator) obj).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }
}
