/*
 * A place picked on the select-place screen, handed back to the caller as a Parcelable result: its
 * main address line (the place's name) and its sub address line (the rest of the address).
 */
package com.galrador.common.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectPlaceBean implements Parcelable {
    private String mainAddress;
    private String subAddress;

    public SelectPlaceBean(String mainAddress, String subAddress) {
        this.mainAddress = mainAddress;
        this.subAddress = subAddress;
    }

    protected SelectPlaceBean(Parcel in) {
        mainAddress = in.readString();
        subAddress = in.readString();
    }

    public String getMainAddress() {
        return mainAddress;
    }

    public String getSubAddress() {
        return subAddress;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mainAddress);
        dest.writeString(subAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectPlaceBean> CREATOR = new Creator<SelectPlaceBean>() {
        @Override
        public SelectPlaceBean createFromParcel(Parcel in) {
            return new SelectPlaceBean(in);
        }

        @Override
        public SelectPlaceBean[] newArray(int size) {
            return new SelectPlaceBean[size];
        }
    };
}
