/*
 * The request body of a forecast line's period and group.
 */
package com.galrador.common.bean.device.wn;

/**
 * Keeps the period as two strings, startTime and endTime, stored as given with no parsing or check
 * that start comes before end, and an int groupId; the constructor sets all three, and setters can
 * change any of them later to reuse the object.
 */
public class ForecastLineRequestBean {
    private String startTime;
    private String endTime;
    private int groupId;

    public ForecastLineRequestBean(String startTime, String endTime, int groupId) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.groupId = groupId;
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

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
