/*
 * One Wi-Fi access point the device sees (for the mesh setup).
 */
package com.galrador.common.bean.core.synchronous;

public class Ap {
    private String bssid;
    private String ssid;
    private int rssi;
    private int routerChannel;

    public Ap() {
    }

    public Ap(String bssid, String ssid, int rssi, int routerChannel) {
        this.bssid = bssid;
        this.ssid = ssid;
        this.rssi = rssi;
        this.routerChannel = routerChannel;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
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
