/*
 * Stand-in for play-services-home's DeviceDescriptor (the library is not served): a Matter
 * device's vendor id, product id and device type, kept as given, compared by value and carried
 * through a Parcel, which is all the library copies beside it (ShareDeviceRequest,
 * CommissioningRequestMetadata) do with it.
 */
package com.google.android.gms.home.matter.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class DeviceDescriptor implements Parcelable {
    public static final Parcelable.Creator<DeviceDescriptor> CREATOR = new Parcelable.Creator<DeviceDescriptor>() {
        @Override
        public DeviceDescriptor createFromParcel(Parcel in) {
            return new DeviceDescriptor(in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public DeviceDescriptor[] newArray(int size) {
            return new DeviceDescriptor[size];
        }
    };

    private final int vendorId;
    private final int productId;
    private final int deviceType;

    public DeviceDescriptor(int vendorId, int productId, int deviceType) {
        this.vendorId = vendorId;
        this.productId = productId;
        this.deviceType = deviceType;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof DeviceDescriptor)) {
            return false;
        }
        DeviceDescriptor other = (DeviceDescriptor) obj;
        return vendorId == other.vendorId && productId == other.productId && deviceType == other.deviceType;
    }

    @Override
    public int hashCode() {
        return (vendorId * 31 + productId) * 31 + deviceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vendorId);
        dest.writeInt(productId);
        dest.writeInt(deviceType);
    }
}
