/*
 * The request body of binding a device (the BLE-auth and new-server binds, and adding devices to the user).
 */
package com.galrador.common.bean.device.common;

/**
 * A plain mutable holder with no checks: each field is filled through its own setter, and nothing
 * ensures that sn or userId are present or that the fields agree with one another.
 */
public class DeviceRequest {
    private String sn;
    private String deviceName;
    /**
     * A plain int with no set of values given here; if it is never set it stays 0, which looks the
     * same as a chosen 0 (connectionType behaves the same way).
     */
    private int bindType;
    private String cpuid;
    /**
     * A long kept apart from the String timestamp below; nothing keeps the two in step, so each
     * must be filled on its own.
     */
    private long recordTime;
    private String userId;
    private String randomCode;
    private String deviceHashCode;
    private String timestamp;
    /**
     * The name is kept in capitals, and the accessors keep them too: under JavaBeans naming, a
     * getter such as getSSID whose first two letters are capitals maps to the property SSID, not
     * sSID.
     */
    private String SSID;
    private int connectionType;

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

    public String getCpuid() {
        return cpuid;
    }

    public void setCpuid(String cpuid) {
        this.cpuid = cpuid;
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

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public String getDeviceHashCode() {
        return deviceHashCode;
    }

    public void setDeviceHashCode(String deviceHashCode) {
        this.deviceHashCode = deviceHashCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public int getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }
}
