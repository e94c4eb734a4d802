/*
 * The request body of the legacy (AES) bind.
 */
package com.galrador.common.bean.device.common;

/**
 * Carries the SN, name, bind type, CPU id and record time a DeviceListItemBean gathers while it is
 * added, plus the user's id, which that class has no field for.
 */
public class BindDeviceRequestBean {
    private String sn;
    private String deviceName;
    private int bindType;
    private String cpuId;
    /**
     * A primitive long, so it reads 0 when never set.
     */
    private long recordTime;
    private String userId;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public String getCpuId() {
        return cpuId;
    }

    public void setCpuId(String cpuId) {
        this.cpuId = cpuId;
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
