/*
 * A request to set the time zone an MM100 keeps its records in: its SN and the zone's id.
 */
package com.galrador.mm100.bean;

public class TimeZoneRequest {
    private final String sn;
    private final String timezoneId;

    public TimeZoneRequest(String sn, String timezoneId) {
        this.sn = sn;
        this.timezoneId = timezoneId;
    }
}
