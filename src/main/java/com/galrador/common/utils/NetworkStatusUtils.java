/*
 * The phone's network as the system sees it: connected (a network is up) and available (that
 * network offers internet).
 */
package com.galrador.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.galrador.base.AppContext;

public final class NetworkStatusUtils {
    private NetworkStatusUtils() {
    }

    public static boolean isConnected() {
        return capabilities() != null;
    }

    public static boolean isAvailable() {
        NetworkCapabilities c = capabilities();
        return c != null && c.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    private static NetworkCapabilities capabilities() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
    }
}
