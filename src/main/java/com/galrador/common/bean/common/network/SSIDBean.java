/*
 * One Wi-Fi network a device or the phone sees: its name, access point address (bssid), signal strength and channel.
 */
package com.galrador.common.bean.common.network;

public class SSIDBean {
    private String ssid;
    private String ssidName;
    private String bssid;
    private int rssi;
    private int routerChannel;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getSsidName() {
        return ssidName;
    }

    public void setSsidName(String ssidName) {
        this.ssidName = ssidName;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getRouterChannel() {
        return routerChannel;
    }

    public void setRouterChannel(int routerChannel) {
        this.routerChannel = routerChannel;
    }
}
