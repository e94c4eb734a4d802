/*
 * A place picked on the efmap place picker, handed back to the caller as a Parcelable result: its
 * place id (when known), the parts of its main address line (e.g. the place's name and its town),
 * its full address and its coordinates. getMainAddress joins the main parts with the given
 * separator; getSubAddress is the full address.
 */
package com.galrador.efmap.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class EFMapSelectPlaceBean implements Parcelable {
    @Nullable
    private final String placeId;
    private final List<String> mainParts;
    private final String address;
    private final double latitude;
    private final double longitude;

    public EFMapSelectPlaceBean(@Nullable String placeId, List<String> mainParts, String address,
                                double latitude, double longitude) {
        this.placeId = placeId;
        this.mainParts = mainParts;
        this.address = address == null ? "" : address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    protected EFMapSelectPlaceBean(Parcel in) {
        placeId = in.readString();
        mainParts = new ArrayList<>();
        in.readStringList(mainParts);
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Nullable
    public String getPlaceId() {
        return placeId;
    }

    /** The main parts that are not blank, joined with the separator. */
    public String getMainAddress(String separator) {
        List<String> parts = new ArrayList<>();
        for (String part : mainParts) {
            if (!TextUtils.isEmpty(part) && !parts.contains(part)) {
                parts.add(part);
            }
        }
        return TextUtils.join(separator, parts);
    }

    public String getSubAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(placeId);
        dest.writeStringList(mainParts);
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "EFMapSelectPlaceBean{" + getMainAddress(", ") + " | " + address + " @" + latitude + "," + longitude + "}";
    }

    public static final Creator<EFMapSelectPlaceBean> CREATOR = new Creator<EFMapSelectPlaceBean>() {
        @Override
        public EFMapSelectPlaceBean createFromParcel(Parcel in) {
            return new EFMapSelectPlaceBean(in);
        }

        @Override
        public EFMapSelectPlaceBean[] newArray(int size) {
            return new EFMapSelectPlaceBean[size];
        }
    };
}
