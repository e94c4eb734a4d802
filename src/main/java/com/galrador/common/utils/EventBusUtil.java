/*
 * The phone's Wi-Fi link to a device's own hotspot during network setup: asks Android for the
 * hotspot (by SSID, with or without its password) and binds the app's traffic to it, so the setup
 * talks to the device while the phone keeps its other network; release (and its other names) gives
 * the hotspot back. The Wi-Fi listeners (listener, wifiListener) hear the hotspot come
 * (onAvailable), go (onLost) or not be had (onUnavailable); once it is there the app's link to the
 * device (ConnectionManager) is opened. Asked with no hotspot known yet, Android offers the user the
 * hotspots around. It also reads the SSID the phone is on, and tells the app (over EventBus) that a
 * setup has finished or the device list should be refreshed.
 */
package com.galrador.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.PatternMatcher;
import android.text.TextUtils;

import com.galrador.base.AppContext;
import com.galrador.base.utils.LogUtils;
import com.galrador.common.helper.ConnectionManager;

import org.greenrobot.eventbus.EventBus;

import events.MessageEvent;

public final class EventBusUtil {
    private static final String TAG = "EventBusUtil";
    /** MessageEvent types posted by notifyConfigSuccess and notifyRefresh. */
    public static final String EVENT_CONFIG_SUCCESS = "device_config_success";
    public static final String EVENT_REFRESH = "device_list_refresh";

    /** Hears the device's hotspot network come and go. */
    public interface WifiListener {
        void onAvailable();

        void onLost();

        void onUnavailable();
    }

    public static WifiListener listener;
    public static WifiListener wifiListener;

    private static ConnectivityManager.NetworkCallback callback;
    private static Network network;
    private static String requestedSsid;

    private EventBusUtil() {
    }

    /** The SSID of the Wi-Fi the phone is on, without quotes; empty when there is none. */
    public static String getWifiSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        return ssid.replace("\"", "");
    }

    /** Whether the phone's Wi-Fi is connected. */
    public static boolean isWifiConnected() {
        ConnectivityManager manager = connectivity(AppContext.getContext());
        Network active = manager == null ? null : manager.getActiveNetwork();
        NetworkCapabilities capabilities = active == null ? null : manager.getNetworkCapabilities(active);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** Whether the app's traffic is bound to a device hotspot now. */
    public static boolean isNetworkBound() {
        return network != null;
    }

    public static boolean isActive() {
        return isNetworkBound();
    }

    /** Asks for the device hotspot ssid (open) and binds to it once Android has joined it. */
    public static void bindNetwork(String ssid, Context context) {
        request(context, ssid, null);
    }

    public static void connect(String ssid, Context context) {
        request(context, ssid, null);
    }

    public static void connectWifi(String ssid, Context context) {
        request(context, ssid, null);
    }

    /** Asks again for the last hotspot asked for; with none yet, for any hotspot the user picks. */
    public static void connect(Context context) {
        request(context, TextUtils.isEmpty(requestedSsid) ? "" : requestedSsid, null);
    }

    public static void requestWifiNetwork() {
        request(AppContext.getContext(), requestedSsid, null);
    }

    /** Asks for the hotspot ssid protected by password (WPA2). */
    public static void connectWithPassword(Context context, String ssid, String password) {
        request(context, ssid, password);
    }

    /** Gives the hotspot back: the app's traffic goes to the phone's own network again. */
    public static void release() {
        Context context = AppContext.getContext();
        ConnectivityManager manager = connectivity(context);
        if (manager != null) {
            manager.bindProcessToNetwork(null);
            if (callback != null) {
                try {
                    manager.unregisterNetworkCallback(callback);
                } catch (IllegalArgumentException e) {
                    LogUtils.w(TAG, "release: callback not registered");
                }
            }
        }
        callback = null;
        network = null;
    }

    public static void unbindNetwork() {
        release();
    }

    public static void disconnect() {
        release();
    }

    public static void disconnectWifi() {
        release();
    }

    /** Tells the app that a device's network setup has finished. */
    public static void notifyConfigSuccess() {
        EventBus.getDefault().post(new MessageEvent(EVENT_CONFIG_SUCCESS, null));
    }

    /** Tells the app that the device list should be loaded again. */
    public static void notifyRefresh() {
        EventBus.getDefault().post(new MessageEvent(EVENT_REFRESH, null));
    }

    private static void request(Context context, String ssid, String password) {
        if (ssid == null) {
            LogUtils.w(TAG, "request: no ssid");
            return;
        }
        release();
        requestedSsid = ssid;
        ConnectivityManager manager = connectivity(context);
        if (manager == null) {
            return;
        }
        WifiNetworkSpecifier.Builder specifier = ssid.isEmpty()
                ? new WifiNetworkSpecifier.Builder().setSsidPattern(new PatternMatcher("", PatternMatcher.PATTERN_PREFIX))
                : new WifiNetworkSpecifier.Builder().setSsid(ssid);
        if (!TextUtils.isEmpty(password)) {
            specifier.setWpa2Passphrase(password);
        }
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier.build())
                .build();
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network available) {
                network = available;
                manager.bindProcessToNetwork(available);
                LogUtils.i(TAG, "bound to " + ssid);
                ConnectionManager.getInstance().connect();
                notifyListeners(0);
            }

            @Override
            public void onLost(Network lost) {
                if (lost.equals(network)) {
                    network = null;
                    manager.bindProcessToNetwork(null);
                }
                notifyListeners(1);
            }

            @Override
            public void onUnavailable() {
                notifyListeners(2);
            }
        };
        manager.requestNetwork(request, callback);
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

    private static ConnectivityManager connectivity(Context context) {
        return context == null ? null : (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
