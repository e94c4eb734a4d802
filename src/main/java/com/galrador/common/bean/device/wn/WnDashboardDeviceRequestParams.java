/*
 * The request body of a device dashboard item (its period and device).
 */
package com.galrador.common.bean.device.wn;

/**
 * Keeps the period as two plain strings beside the device SN; nothing here parses or compares
 * them, so their format and start-before-end order rest with the caller.
 */
public class WnDashboardDeviceRequestParams {
    private String startTime;
    private String endTime;
    private String sn;

    /**
     * Both times are String, so swapped arguments compile unnoticed.
     */
    public WnDashboardDeviceRequestParams(String startTime, String endTime, String sn) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.sn = sn;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
