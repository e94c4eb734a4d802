/*
 * One Wi-Fi access point the device sees (for the mesh setup), and the mesh access point the
 * cloud answers such a list with (its mac and signal strength).
 */
package com.galrador.common.bean.core.synchronous;

public class Ap {
    private String bssid;
    private String ssid;
    private int rssi;
    private int routerChannel;
    private String mac;
    private int signalStrength;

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

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }
}
