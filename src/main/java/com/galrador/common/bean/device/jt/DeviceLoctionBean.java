/*
 * Where a device is (latitude and longitude).
 */
package com.galrador.common.bean.device.jt;

/**
 * Both coordinates are primitive doubles that start at 0, so an unset location reads as latitude
 * 0, longitude 0, which is a real point rather than an empty one.
 */
public class DeviceLoctionBean {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
