/*
 * Tells the screens that registered with it when the phone's network comes and goes: it listens to
 * the system's connectivity broadcasts while anybody is registered, and calls each listener's
 * onNetworkConnected (with the network type) or onDisconnected.
 */
package com.galrador.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.galrador.base.AppContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkBroadcastReceiver extends BroadcastReceiver {
    private static final NetworkBroadcastReceiver INSTANCE = new NetworkBroadcastReceiver();

    /** Told when the network is lost or comes back. */
    public interface NetworkStateListener {
        void onDisconnected();

        void onNetworkConnected(NetworkUtils.NetworkType networkType);
    }

    private final List<NetworkStateListener> listeners = new CopyOnWriteArrayList<>();
    private boolean registered;

    private NetworkBroadcastReceiver() {
    }

    public static NetworkBroadcastReceiver getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public synchronized void registerNetworkStatusListener(NetworkStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!registered) {
            AppContext.getApp().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public synchronized void unregisterListener(NetworkStateListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && registered) {
            AppContext.getApp().unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = NetworkUtils2.isConnected();
        for (NetworkStateListener listener : listeners) {
            if (connected) {
                listener.onNetworkConnected(NetworkUtils.getNetworkType());
            } else {
                listener.onDisconnected();
            }
        }
    }
}
