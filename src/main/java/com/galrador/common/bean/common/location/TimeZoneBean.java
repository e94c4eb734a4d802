/*
 * The time zone of a place as the cloud gives it: the zone ID and its raw and daylight-saving
 * offsets in seconds.
 */
package com.galrador.common.bean.common.location;

public class TimeZoneBean {
    private String timezoneId;
    private int rawOffset;
    private int dstOffset;

    public String getTimezoneId() {
        return timezoneId;
    }

    public int getRawOffset() {
        return rawOffset;
    }

    public int getDstOffset() {
        return dstOffset;
    }
}
