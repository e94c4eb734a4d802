/*
 * The time zone kept for a device: the zone id and whether it follows the phone (autoConfigZone). An object the cloud answers with no zone is empty.
 */
package com.galrador.common.bean;

import android.text.TextUtils;

public class CommonTimeZone {
    private String timezoneId;
    private Boolean autoConfigZone;

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public Boolean getAutoConfigZone() {
        return autoConfigZone;
    }

    public void setAutoConfigZone(Boolean autoConfigZone) {
        this.autoConfigZone = autoConfigZone;
    }

    /** Whether the cloud holds no zone for the device. */
    public boolean isEmptyObj() {
        return TextUtils.isEmpty(timezoneId) && autoConfigZone == null;
    }
}
