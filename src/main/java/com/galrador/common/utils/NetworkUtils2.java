/*
 * Whether the phone has a working network connection now (isConnected / isNetworkAvailable), and
 * whether the system blocks the app's network access.
 */
package com.galrador.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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

    @SuppressWarnings("deprecation")
    public static boolean isNetworkBlocked() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.getDetailedState() == NetworkInfo.DetailedState.BLOCKED;
    }

    public static boolean isNetworkConnected() {
        return isConnected();
    }

    /** Whether the app works with its devices alone, without the cloud (the app's local mode). */
    public static boolean isLocalMode() {
        return config.AppConfig.isLocalMode;
    }
}
