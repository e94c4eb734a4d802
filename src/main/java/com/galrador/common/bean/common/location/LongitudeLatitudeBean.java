/*
 * A device's place as the cloud keeps it: latitude and longitude (either null when not known).
 */
package com.galrador.common.bean.common.location;

public class LongitudeLatitudeBean {
    private Double latitude;
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
