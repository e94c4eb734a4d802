/*
 * Joins the phone to a device's own Wi-Fi hotspot and leaves it again (Android 10 and later: a
 * network request for that Wi-Fi, to which the app's traffic is then bound), and tells the Wi-Fi
 * listener when that network comes (onAvailable), goes (onLost) or cannot be had (onUnavailable).
 * Once the hotspot is there the app's link to the device (ConnectionManager) is opened. The sync
 * screens name its calls in several ways; each group below is one call. notifyRefresh tells the
 * device list (over EventBus) that a device was set up.
 */
package com.galrador.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.PatternMatcher;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galrador.base.AppContext;
import com.galrador.base.utils.LogUtils;
import com.galrador.common.helper.ConnectionManager;

import org.greenrobot.eventbus.EventBus;

import event.RefreshDeviceListEvent;

public final class EventBusUtil {
    private static final String TAG = "EventBusUtil";

    /** Hears the device's hotspot network come and go. */
    public interface WifiListener {
        void onAvailable();

        void onLost();

        void onUnavailable();
    }

    public static WifiListener listener;
    public static WifiListener wifiListener;

    private static ConnectivityManager.NetworkCallback callback;
    private static Network boundNetwork;

    private EventBusUtil() {
    }

    // region joining the hotspot

    /** Any hotspot the user picks. */
    public static void connect(Context context) {
        request(context, new WifiNetworkSpecifier.Builder()
                .setSsidPattern(new PatternMatcher("", PatternMatcher.PATTERN_PREFIX)).build());
    }

    /** The hotspot of this name (an open one). */
    public static void connect(String ssid, Context context) {
        if (TextUtils.isEmpty(ssid)) {
            connect(context);
            return;
        }
        request(context, new WifiNetworkSpecifier.Builder().setSsid(ssid).build());
    }

    public static void connectWifi(String ssid, Context context) {
        connect(ssid, context);
    }

    public static void bindNetwork(String ssid, Context context) {
        connect(ssid, context);
    }

    public static void connectWithPassword(Context context, String ssid, String password) {
        request(context, new WifiNetworkSpecifier.Builder().setSsid(ssid).setWpa2Passphrase(password).build());
    }

    private static void request(Context context, WifiNetworkSpecifier specifier) {
        disconnect();
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier)
                .build();
        ConnectivityManager.NetworkCallback cb = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                manager().bindProcessToNetwork(network);
                boundNetwork = network;
                LogUtils.d(TAG, "device hotspot available");
                ConnectionManager.getInstance().connect();
                notifyListeners(0);
            }

            @Override
            public void onLost(@NonNull Network network) {
                boundNetwork = null;
                notifyListeners(1);
            }

            @Override
            public void onUnavailable() {
                notifyListeners(2);
            }
        };
        callback = cb;
        ((ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .requestNetwork(request, cb);
    }

    private static void notifyListeners(int what) {
        WifiListener first = listener;
        WifiListener second = wifiListener == first ? null : wifiListener;
        for (WifiListener l : new WifiListener[]{first, second}) {
            if (l == null) {
                continue;
            }
            if (what == 0) {
                l.onAvailable();
            } else if (what == 1) {
                l.onLost();
            } else {
                l.onUnavailable();
            }
        }
    }

    // endregion

    // region leaving it

    /** Leaves the hotspot: the network request ends and the app's traffic goes the usual way. */
    public static void disconnect() {
        ConnectivityManager.NetworkCallback cb = callback;
        callback = null;
        if (boundNetwork != null) {
            manager().bindProcessToNetwork(null);
            boundNetwork = null;
        }
        if (cb != null) {
            try {
                manager().unregisterNetworkCallback(cb);
            } catch (IllegalArgumentException e) {
                LogUtils.d(TAG, "disconnect: " + e.getMessage());
            }
        }
    }

    public static void disconnectWifi() {
        disconnect();
    }

    public static void unbindNetwork() {
        disconnect();
    }

    public static void release() {
        disconnect();
    }

    /** Gives up the hotspot so that the phone's usual Wi-Fi (with internet) is used again. */
    public static void requestWifiNetwork() {
        disconnect();
    }

    // endregion

    /** Whether the app is on the device's hotspot now. */
    public static boolean isNetworkBound() {
        return boundNetwork != null;
    }

    public static boolean isWifiConnected() {
        return isNetworkBound();
    }

    public static boolean isActive() {
        return isNetworkBound();
    }

    public static void notifyRefresh() {
        EventBus.getDefault().post(new RefreshDeviceListEvent());
    }

    public static void notifyConfigSuccess() {
        notifyRefresh();
    }

    private static ConnectivityManager manager() {
        return (ConnectivityManager) AppContext.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
