/*
 * One Wi-Fi setup attempt as it is reported (and kept while it cannot be): the device, the network and its signal, whether the device reached the cloud, the error codes, the module's version and the time; isUpload marks one that has been sent.
 */
package com.galrador.common.bean.common.network;

import android.text.TextUtils;

public class WifiLogBean {
    private String sn;
    private int rssi;
    private String ssid;
    private int serverConnected;
    private String errorCodeStr;
    private String wifiVersion;
    private String connectTime;
    private boolean isUpload;

    public WifiLogBean(String sn, int rssi, String ssid, int serverConnected, String errorCodeStr, String wifiVersion, String connectTime) {
        this.sn = sn;
        this.rssi = rssi;
        this.ssid = ssid;
        this.serverConnected = serverConnected;
        this.errorCodeStr = errorCodeStr;
        this.wifiVersion = wifiVersion;
        this.connectTime = connectTime;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getServerConnected() {
        return serverConnected;
    }

    public void setServerConnected(int serverConnected) {
        this.serverConnected = serverConnected;
    }

    public String getErrorCodeStr() {
        return errorCodeStr;
    }

    public void setErrorCodeStr(String errorCodeStr) {
        this.errorCodeStr = errorCodeStr;
    }

    public String getWifiVersion() {
        return wifiVersion;
    }

    public void setWifiVersion(String wifiVersion) {
        this.wifiVersion = wifiVersion;
    }

    public String getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(String connectTime) {
        this.connectTime = connectTime;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    /** The same attempt: the same device, network, signal, cloud state, errors, version and time. */
    public boolean isSame(WifiLogBean other) {
        return other != null && TextUtils.equals(sn, other.sn) && rssi == other.rssi && TextUtils.equals(ssid, other.ssid)
                && serverConnected == other.serverConnected && TextUtils.equals(errorCodeStr, other.errorCodeStr)
                && TextUtils.equals(wifiVersion, other.wifiVersion) && TextUtils.equals(connectTime, other.connectTime);
    }
}
