/*
 * Hears a device's setup progress while it joins a network: the lines the device sends on its
 * hotspot link without being asked ({"action", "step", "status", "errCodeList"}; step 1 = joining
 * the router, step 2 = reaching the server, status 0 = done) reach the status callback as
 * SynchronousStatusBeans, on the main thread. reset starts listening afresh, release stops.
 */
package com.galrador.common.helper;

import com.galrador.common.bean.core.synchronous.SynchronousStatusBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class SynchronousManager {
    private static final SynchronousManager INSTANCE = new SynchronousManager();

    public interface StatusCallback {
        void onStatusChanged(SynchronousStatusBean status);
    }

    private final ConnectionManager.PushListener pushListener = this::onPush;
    private StatusCallback statusCallback;

    private SynchronousManager() {
    }

    public static SynchronousManager getInstance() {
        return INSTANCE;
    }

    public void setStatusCallback(StatusCallback callback) {
        statusCallback = callback;
    }

    public void reset() {
        ConnectionManager.getInstance().removePushListener(pushListener);
        ConnectionManager.getInstance().addPushListener(pushListener);
    }

    public void release() {
        ConnectionManager.getInstance().removePushListener(pushListener);
        statusCallback = null;
    }

    private void onPush(JsonObject message) {
        StatusCallback callback = statusCallback;
        if (callback == null || !message.has("status")) {
            return;
        }
        List<Integer> codes = new ArrayList<>();
        if (message.has("errCodeList") && message.get("errCodeList").isJsonArray()) {
            JsonArray array = message.getAsJsonArray("errCodeList");
            for (int i = 0; i < array.size(); i++) {
                codes.add(array.get(i).getAsInt());
            }
        }
        SynchronousStatusBean status = new SynchronousStatusBean(message.get("status").getAsInt(), codes);
        status.setStep(message.has("step") ? message.get("step").getAsInt() : 0);
        status.setAction(ConnectionManager.text(message, "action"));
        callback.onStatusChanged(status);
    }
}
