/*
 * Joins the phone to a Wi-Fi network by name and password on Android 9 and earlier, where an app
 * may still add and enable a network itself (WifiManager); later versions use EventBusUtil's
 * network requests. The sync screens name the call in three ways.
 */
package com.galrador.common.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.galrador.base.AppContext;

@SuppressWarnings("deprecation")
public final class ConnectionHelper {
    private static final ConnectionHelper INSTANCE = new ConnectionHelper();

    private ConnectionHelper() {
    }

    public static ConnectionHelper getInstance() {
        return INSTANCE;
    }

    public void connectWifi(String ssid, String password) {
        if (TextUtils.isEmpty(ssid)) {
            return;
        }
        WifiManager wifi = (WifiManager) AppContext.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (TextUtils.isEmpty(password)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
        }
        int id = wifi.addNetwork(config);
        if (id >= 0) {
            wifi.enableNetwork(id, true);
        }
    }

    public void connect(String ssid, String password) {
        connectWifi(ssid, password);
    }

    public void releaseNetwork(String ssid, String password) {
        connectWifi(ssid, password);
    }
}
