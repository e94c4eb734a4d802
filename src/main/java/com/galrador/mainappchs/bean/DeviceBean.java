package com.galrador.mainappchs.bean;

/**
 * One row of the device list: a device bound to the account (connect type 0, reached through
 * the cloud) or the one found on the LAN (connect type 1, reached over TCP).
 */
public class DeviceBean {
    private String deviceName;
    private int model;
    private int connectType;
    private String sn;
    private int productType;
    private boolean connected;
    private String createAt;

    public DeviceBean(String deviceName, int model, int connectType, String sn, int productType, boolean connected, String createAt) {
        this.deviceName = deviceName;
        this.model = model;
        this.connectType = connectType;
        this.sn = sn;
        this.productType = productType;
        this.connected = connected;
        this.createAt = createAt;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getModel() {
        return model;
    }

    public int getConnectType() {
        return connectType;
    }

    public String getSn() {
        return sn;
    }

    public int getProductType() {
        return productType;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getCreateAt() {
        return createAt;
    }
}
