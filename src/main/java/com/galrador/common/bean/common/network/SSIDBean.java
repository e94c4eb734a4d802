/*
 * One Wi-Fi network a device (or the phone) sees: its name (and shown name), signal (dBm), BSSID, channel and
 * whether it needs a password (auth 1). Parcelable, so a scan can travel with an Intent.
 */
package com.galrador.common.bean.common.network;

import android.os.Parcel;
import android.os.Parcelable;

public class SSIDBean implements Parcelable {
    private String ssid;
    private String ssidName;
    private int rssi;
    private String bssid;
    private int routerChannel;
    private int auth;

    public SSIDBean() {
    }

    protected SSIDBean(Parcel in) {
        ssid = in.readString();
        ssidName = in.readString();
        rssi = in.readInt();
        bssid = in.readString();
        routerChannel = in.readInt();
        auth = in.readInt();
    }

    public static final Creator<SSIDBean> CREATOR = new Creator<SSIDBean>() {
        @Override
        public SSIDBean createFromParcel(Parcel in) {
            return new SSIDBean(in);
        }

        @Override
        public SSIDBean[] newArray(int size) {
            return new SSIDBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(ssidName);
        dest.writeInt(rssi);
        dest.writeString(bssid);
        dest.writeInt(routerChannel);
        dest.writeInt(auth);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSsid() { return ssid; }

    public void setSsid(String ssid) { this.ssid = ssid; }

    public String getSsidName() { return ssidName; }

    public void setSsidName(String ssidName) { this.ssidName = ssidName; }

    public int getRssi() { return rssi; }

    public void setRssi(int rssi) { this.rssi = rssi; }

    public String getBssid() { return bssid; }

    public void setBssid(String bssid) { this.bssid = bssid; }

    public int getRouterChannel() { return routerChannel; }

    public void setRouterChannel(int routerChannel) { this.routerChannel = routerChannel; }

    public int getAuth() { return auth; }

    public void setAuth(int auth) { this.auth = auth; }

    @Override
    public String toString() {
        return "SSIDBean{ssid='" + ssid + "', rssi=" + rssi + ", bssid='" + bssid + "', channel=" + routerChannel + '}';
    }
}
