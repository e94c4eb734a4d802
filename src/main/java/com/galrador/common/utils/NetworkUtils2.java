/*
 * Whether the phone has a working network connection now; whether it goes through a VPN; the
 * phone's Wi-Fi address and whether that is on a device's own hotspot.
 */
package com.galrador.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.NetworkUtils;

import com.galrador.base.AppContext;

public final class NetworkUtils2 {
    private NetworkUtils2() {
    }

    @SuppressWarnings("deprecation")
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    public static boolean isNetworkConnected() {
        return isConnected();
    }

    public static boolean isVpnConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    /** The phone's address on its Wi-Fi ("0.0.0.0" when it has none). */
    public static String getIpAddressByWifi() {
        return NetworkUtils.getIpAddressByWifi();
    }

    /** Whether the phone's Wi-Fi is a device's own hotspot. */
    public static boolean isDeviceWifiConnected() {
        return DeviceIpChecker.INSTANCE.isDeviceIp(getIpAddressByWifi());
    }
}
