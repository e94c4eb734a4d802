/*
 * The time zone a device's time zone page hands back: automatic (the phone's) or chosen, the
 * zone's id and its offset from UTC in minutes.
 */
package com.galrador.efsettings.bean;

public class EFSettingTimeZoneCallback {
    private final boolean auto;
    private final String timezoneId;
    private final int timeZone;

    public EFSettingTimeZoneCallback(boolean auto, String timezoneId, int timeZone) {
        this.auto = auto;
        this.timezoneId = timezoneId;
        this.timeZone = timeZone;
    }

    public boolean getAuto() {
        return auto;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public int getTimeZone() {
        return timeZone;
    }
}
