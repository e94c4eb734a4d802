/*
 * The request body of unbinding a device or monitor.
 */
package com.galrador.common.bean.device.common;

/**
 * A mutable holder with no checks; recordTime is a primitive long, so if it is never set it holds
 * 0 rather than being empty, while an unset sn or userId stays null.
 */
public class UnbindDeviceRequest {
    private String sn;
    private long recordTime;
    private String userId;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
