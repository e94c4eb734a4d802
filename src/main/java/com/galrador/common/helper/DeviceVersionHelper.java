/*
 * Remembers, per device serial number, the Wi-Fi firmware version a device reported during its
 * setup and whether that setup succeeded (one JSON map under SpUtils "DEVICE_WIFI_VERSIONS");
 * clear forgets them all.
 */
package com.galrador.common.helper;

import android.text.TextUtils;

import com.galrador.base.utils.SpUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class DeviceVersionHelper {
    private static final String KEY = "DEVICE_WIFI_VERSIONS";
    private static final DeviceVersionHelper INSTANCE = new DeviceVersionHelper();

    private DeviceVersionHelper() {
    }

    public static DeviceVersionHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void saveVersion(String sn, String version, boolean success) {
        if (TextUtils.isEmpty(sn)) {
            return;
        }
        String stored = SpUtils.getInstance().getString(KEY, "");
        JsonObject all = TextUtils.isEmpty(stored) ? new JsonObject() : JsonParser.parseString(stored).getAsJsonObject();
        JsonObject entry = new JsonObject();
        entry.addProperty("version", version);
        entry.addProperty("success", success);
        all.add(sn, entry);
        SpUtils.getInstance().putString(KEY, all.toString());
    }

    public synchronized void clear() {
        SpUtils.getInstance().remove(KEY);
    }
}
