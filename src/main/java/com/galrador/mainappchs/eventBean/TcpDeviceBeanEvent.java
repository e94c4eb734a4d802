/*
 * Event object that describes a device by serial number, model, product type and name, plus
 * optional Wi-Fi version and MAC address strings. Each field has its own getter and setter. The
 * three constructors differ only in how many of these fields they fill, so a reader must allow for
 * the Wi-Fi fields being null when a shorter constructor was used.
 */
package com.galrador.mainappchs.eventBean;

public class TcpDeviceBeanEvent {
    private String sn;
    private int model;
    private int productType;
    private String deviceName;
    private String wifi_version;
    private String wifi_mac_address;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Leaves every field at its default (null strings, zero ints) until the setters fill them.
     */
    public TcpDeviceBeanEvent() {
    }

    public TcpDeviceBeanEvent(String sn, int model, int productType, String deviceName, String wifi_version, String wifi_mac_address){
        this.sn = sn;
        this.model = model;
        this.productType = productType;
        this.deviceName = deviceName;
        this.wifi_version = wifi_version;
        this.wifi_mac_address = wifi_mac_address;
    }

    public String getWifi_version() {
        return wifi_version;
    }

    public void setWifi_version(String wifi_version) {
        this.wifi_version = wifi_version;
    }

    public String getWifi_mac_address() {
        return wifi_mac_address;
    }

    public void setWifi_mac_address(String wifi_mac_address) {
        this.wifi_mac_address = wifi_mac_address;
    }

    /**
     * Leaves wifi_version and wifi_mac_address null, so callers reading those getters on such an
     * event get null.
     */
    public TcpDeviceBeanEvent(String sn, int model, int productType, String deviceName){
        this.sn = sn;
        this.model = model;
        this.productType = productType;
        this.deviceName = deviceName;
    }
    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}
