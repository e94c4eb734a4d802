/*
 * The MM100's clock settings: its time zone offset and id, and whether the zone is automatic.
 */
package com.galrador.mm100.bean;

public class RtcBean {
    private int timeZone;
    private String timeZoneId;
    private byte timeZoneAuto;

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public byte getTimeZoneAuto() {
        return timeZoneAuto;
    }

    public void setTimeZoneAuto(byte timeZoneAuto) {
        this.timeZoneAuto = timeZoneAuto;
    }
}
