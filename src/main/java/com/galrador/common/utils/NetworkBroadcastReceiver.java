/*
 * Follows the phone's network (the system's default-network callbacks) for the sync screens: a
 * status listener hears the network go (onDisconnect); the network-type listener hears each change
 * of network type (onNetworkTypeChanged) and the network going (onDisconnected). Watching starts
 * with the first listener.
 */
package com.galrador.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.NetworkUtils;
import com.galrador.base.AppContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkBroadcastReceiver {
    private static final NetworkBroadcastReceiver INSTANCE = new NetworkBroadcastReceiver();

    public interface NetworkStatusListener {
        void onDisconnect();
    }

    public interface NetworkTypeListener {
        void onNetworkTypeChanged(NetworkUtils.NetworkType networkType);

        void onDisconnected();
    }

    private final List<NetworkStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private NetworkTypeListener typeListener;
    private boolean watching;

    private NetworkBroadcastReceiver() {
    }

    public static NetworkBroadcastReceiver getInstance() {
        return INSTANCE;
    }

    public void registerNetworkStatusListener(NetworkStatusListener listener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
        watch();
    }

    public void unregisterListener(NetworkStatusListener listener) {
        statusListeners.remove(listener);
    }

    public void setNetworkTypeListener(NetworkTypeListener listener) {
        typeListener = listener;
        if (listener != null) {
            watch();
        }
    }

    private synchronized void watch() {
        if (watching) {
            return;
        }
        watching = true;
        ConnectivityManager manager = (ConnectivityManager) AppContext.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities capabilities) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    NetworkTypeListener l = typeListener;
                    if (l != null) {
                        l.onNetworkTypeChanged(NetworkUtils.getNetworkType());
                    }
                });
            }

            @Override
            public void onLost(@NonNull Network network) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    for (NetworkStatusListener l : statusListeners) {
                        l.onDisconnect();
                    }
                    NetworkTypeListener l = typeListener;
                    if (l != null) {
                        l.onDisconnected();
                    }
                });
            }
        });
    }
}
