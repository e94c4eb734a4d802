/*
 * The firmware version of an MM100's Wi-Fi (IoT) module: its debug and test parts.
 */
package com.galrador.mm100.bean.iot;

public class IotWifiVersionBean {
    private int wifiDbgVer;
    private int wifiTestVer;

    public int getWifiDbgVer() {
        return wifiDbgVer;
    }

    public void setWifiDbgVer(int wifiDbgVer) {
        this.wifiDbgVer = wifiDbgVer;
    }

    public int getWifiTestVer() {
        return wifiTestVer;
    }

    public void setWifiTestVer(int wifiTestVer) {
        this.wifiTestVer = wifiTestVer;
    }
}
