/*
 * The app's TCP link to a device on the device's own hotspot (its address and port are the
 * settings SP_DEVICE_IP, default 192.168.4.1, and SP_DEVICE_PORT, default 8055). Requests and
 * answers are JSON objects, one per line: a request names its "action" and carries its parameters,
 * the answer repeats the action with "code" (0 = done), "msg" and "data". Lines the device sends
 * without being asked (its setup progress) go to the push listeners. Once connected, the link asks
 * the device who it is (getDeviceInfo) and keeps the answer in DeviceManager, with the CPU id under
 * SpUtils "DEVICE_TCP_CPU_ID". Answers and pushes are delivered on the main thread; a request left
 * unanswered for TIMEOUT_MS, or still waiting when the link ends, hears an error.
 */
package com.galrador.common.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import api.ApiResponse;
import callback.ResponseCallback;

public final class ConnectionManager {
    private static final String TAG = "ConnectionManager";
    public static final String KEY_HOST = "SP_DEVICE_IP";
    public static final String KEY_PORT = "SP_DEVICE_PORT";
    public static final String KEY_CPU_ID = "DEVICE_TCP_CPU_ID";
    public static final long TIMEOUT_MS = 5000L;
    private static final int CONNECT_TIMEOUT_MS = 3000;
    private static final ConnectionManager INSTANCE = new ConnectionManager();

    /** Hears what the device sends without being asked. */
    public interface PushListener {
        void onPush(JsonObject message);
    }

    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final Map<String, ArrayDeque<ResponseCallback>> pending = new HashMap<>();
    private final List<PushListener> pushListeners = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    private volatile Socket socket;
    private volatile boolean connecting;

    private ConnectionManager() {
    }

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    /** Whether the phone is on a device's own hotspot: its data reaches the cloud only once the device is set up on a network. */
    public boolean needSetupNetwork() {
        return isConnected();
    }

    /** Opens the link unless it is open or opening. */
    public synchronized void connect() {
        if (isConnected() || connecting) {
            return;
        }
        connecting = true;
        io.execute(this::open);
    }

    public void prepare() {
        connect();
    }

    public void reconnect() {
        release();
        connect();
    }

    /** Drops the requests still waiting for an answer, keeping the link. */
    public void reset() {
        failAll("reset");
    }

    /** Ends the link; waiting requests hear an error. */
    public void release() {
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        failAll("released");
    }

    /** Drops the waiting requests of one action; their callbacks hear an error. */
    public void cancel(String action) {
        List<ResponseCallback> dropped = new ArrayList<>();
        synchronized (pending) {
            ArrayDeque<ResponseCallback> queue = pending.remove(action);
            if (queue != null) {
                dropped.addAll(queue);
            }
        }
        for (ResponseCallback callback : dropped) {
            deliverError(callback, "cancelled: " + action);
        }
    }

    /** Asks the device who it is; the answer lands in DeviceManager and DEVICE_TCP_CPU_ID. */
    public void querySn() {
        request("getDeviceInfo", null, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse<?> response) {
                if (response.getData() instanceof JsonObject) {
                    JsonObject info = (JsonObject) response.getData();
                    DeviceManager.getInstance().update(info);
                    String cpuId = text(info, "cpuId");
                    if (!TextUtils.isEmpty(cpuId)) {
                        SpUtils.getInstance().putString(KEY_CPU_ID, cpuId);
                    }
                }
            }
        });
    }

    public void addPushListener(PushListener listener) {
        pushListeners.add(listener);
    }

    public void removePushListener(PushListener listener) {
        pushListeners.remove(listener);
    }

    /** Sends one request; the callback hears the device's answer or an error, on the main thread. */
    public void request(String action, Map<String, ?> params, ResponseCallback callback) {
        JsonObject message = params == null ? new JsonObject() : gson.toJsonTree(params).getAsJsonObject();
        message.addProperty("action", action);
        Socket s = socket;
        if (s == null || !isConnected()) {
            deliverError(callback, "not connected");
            return;
        }
        if (callback != null) {
            synchronized (pending) {
                ArrayDeque<ResponseCallback> queue = pending.get(action);
                if (queue == null) {
                    queue = new ArrayDeque<>();
                    pending.put(action, queue);
                }
                queue.add(callback);
            }
            main().postDelayed(() -> {
                if (take(action, callback)) {
                    deliverError(callback, "timeout: " + action);
                }
            }, TIMEOUT_MS);
        }
        byte[] line = (message + "\n").getBytes(StandardCharsets.UTF_8);
        io.execute(() -> {
            try {
                OutputStream out = s.getOutputStream();
                out.write(line);
                out.flush();
            } catch (IOException e) {
                LogUtils.e(TAG, "request " + action + " failed: " + e.getMessage());
                if (callback != null && take(action, callback)) {
                    deliverError(callback, e.getMessage());
                }
            }
        });
    }

    private void open() {
        String host = SpUtils.getInstance().getString(KEY_HOST, "192.168.4.1");
        int port = SpUtils.getInstance().getInt(KEY_PORT, 8055);
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            socket = s;
            LogUtils.d(TAG, "connected to " + host + ":" + port);
            Thread reader = new Thread(() -> read(s), "device-link");
            reader.setDaemon(true);
            reader.start();
        } catch (IOException e) {
            LogUtils.e(TAG, "connect " + host + ":" + port + " failed: " + e.getMessage());
            try {
                s.close();
            } catch (IOException ignored) {
            }
        } finally {
            connecting = false;
        }
        if (isConnected()) {
            main().post(this::querySn);
        }
    }

    private void read(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    onLine(line);
                }
            }
        } catch (IOException e) {
            LogUtils.d(TAG, "link ended: " + e.getMessage());
        }
        if (socket == s) {
            release();
        }
    }

    private void onLine(String line) {
        JsonObject message;
        try {
            message = JsonParser.parseString(line).getAsJsonObject();
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "not a message: " + line);
            return;
        }
        String action = text(message, "action");
        ResponseCallback callback = null;
        synchronized (pending) {
            ArrayDeque<ResponseCallback> queue = pending.get(action);
            if (queue != null) {
                callback = queue.poll();
                if (queue.isEmpty()) {
                    pending.remove(action);
                }
            }
        }
        if (callback == null) {
            main().post(() -> {
                for (PushListener listener : pushListeners) {
                    listener.onPush(message);
                }
            });
            return;
        }
        int code = message.has("code") ? message.get("code").getAsInt() : 0;
        JsonElement data = message.get("data");
        Object value = data == null || data.isJsonNull() ? null
                : data.isJsonPrimitive() ? data.getAsString() : data;
        ApiResponse<Object> response = new ApiResponse<>(code, text(message, "msg"), value, null);
        ResponseCallback target = callback;
        main().post(() -> target.onSuccess(response));
    }

    private boolean take(String action, ResponseCallback callback) {
        synchronized (pending) {
            ArrayDeque<ResponseCallback> queue = pending.get(action);
            boolean removed = queue != null && queue.remove(callback);
            if (queue != null && queue.isEmpty()) {
                pending.remove(action);
            }
            return removed;
        }
    }

    private void failAll(String reason) {
        List<ResponseCallback> dropped = new ArrayList<>();
        synchronized (pending) {
            for (ArrayDeque<ResponseCallback> queue : pending.values()) {
                dropped.addAll(queue);
            }
            pending.clear();
        }
        for (ResponseCallback callback : dropped) {
            deliverError(callback, reason);
        }
    }

    private void deliverError(ResponseCallback callback, String reason) {
        if (callback != null) {
            ApiResponse<Object> response = ApiResponse.failure(new IOException(reason));
            main().post(() -> callback.onError(response));
        }
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    static String text(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
