/*
 * A screen's link to one device, by how the device is reached: over Bluetooth LE (request type 3)
 * it connects through EFBleManager (the protocol's keys from the serial number) unless the device
 * is connected already, and hears every packet the device sends; over the cloud (type 4) it
 * subscribes the device's MQTT topics, connecting the app's MQTT client first when needed, and
 * hears the device's protobuf frames and its online state. A screen subclasses it and overrides
 * the callbacks it acts on: onConnectSuccess / onConnected, onConnectFail, onDisconnect /
 * onDisconnected, onOnlineStateChanged (code -1: another phone took the device over),
 * onConnectStateChanged for any of these, onLinkedByOther, and onDataReceived with the packets.
 * observe/register bind it to the screen's lifecycle: it stops listening when the screen is
 * destroyed. Callbacks run on the main thread.
 */
package com.galrador.energyStorageModule.yj751.base;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.galrador.base.utils.LogUtils;
import com.galrador.corebiz.bluetooth.EFBleManager;
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean;
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol;
import com.galrador.corebiz.mqtt.MqttCallbackAdapter;
import com.galrador.corebiz.mqtt.MqttClient;
import com.galrador.corebiz.mqtt.MqttSubscribeUtil;
import com.galrador.corebiz.mqtt.proto.Common;

import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import bletask.BleCallback;
import callbacks.BleConnectCallback;
import listeners.BleDeviceCallback;
import protoparser.HeaderParser;
import session.UserSession;
import packet.AutomationDataItem;

public class ConnectionObserver implements DefaultLifecycleObserver {
    /** Request types: the device's own BLE link, and the cloud with MQTT. */
    public static final int TYPE_BLE = 3;
    public static final int TYPE_MQTT = 4;
    /** onOnlineStateChanged's code when another phone has taken the device over. */
    public static final int CODE_LINKED_BY_OTHER = -1;

    private final String sn;
    private final String bleAddress;
    private final String tag;
    private final int requestType;
    private boolean released;

    private final BleCallback.CommandResultCallback packetListener = (code, packet) -> {
        if (packet != null && !released) {
            onDataReceived(TYPE_BLE, new ArrayList<>(Collections.singletonList(AutomationDataItem.of(packet))));
        }
    };

    private final BleDeviceCallback bleStateListener = new BleDeviceCallback() {
        @Override
        public void onDeviceDisconnected(@NonNull BluetoothDevice device, int reason) {
            if (!released) {
                onDisconnect(TYPE_BLE);
            }
        }
    };

    private final MqttCallbackAdapter mqttListener = new MqttCallbackAdapter() {
        @Override
        public void messageArrived(String topic, MqttMessage message) {
            if (released || topic == null || message == null || !topic.contains(sn)) {
                return;
            }
            if (topic.equals(MqttSubscribeUtil.INSTANCE.statusTopic(sn))) {
                onStatus(new String(message.getPayload()));
                return;
            }
            List<Common.Header> headers = HeaderParser.parseHeaders(message.getPayload());
            if (headers == null || headers.isEmpty()) {
                return;
            }
            List<AutomationDataItem> items = new ArrayList<>();
            for (Common.Header header : headers) {
                items.add(AutomationDataItem.of(header));
            }
            onDataReceived(TYPE_MQTT, items);
        }

        @Override
        public void onActionSuccess(int action, IMqttToken asyncActionToken) {
            if (action == MqttClient.ACTION_CONNECT && !released) {
                MqttSubscribeUtil.INSTANCE.subscribe(sn);
                onConnectSuccess(TYPE_MQTT);
            }
        }

        @Override
        public void onActionFailure(int action, IMqttToken asyncActionToken, Throwable exception) {
            if (action == MqttClient.ACTION_CONNECT && !released) {
                onConnectFail(TYPE_MQTT, -1);
            }
        }
    };

    /** A screen's observer of the device (sn and BLE address) reached by requestType. */
    public ConnectionObserver(BleDeviceItemBean deviceInfo, LifecycleOwner owner, String tag, int requestType) {
        this.sn = deviceInfo.getSn();
        this.bleAddress = deviceInfo.getBleAddress();
        this.tag = tag;
        this.requestType = requestType;
    }

    /** The same for the device the session has open, reached the way the session says. */
    public ConnectionObserver(String tag, String userId, BleDeviceItemBean deviceInfo) {
        this(deviceInfo, null, tag, UserSession.getInstance().getRequestType());
    }

    public String getSn() {
        return sn;
    }

    public int getRequestType() {
        return requestType;
    }

    /** Starts listening (and connecting) for the owner's lifetime. */
    public void observe(LifecycleOwner owner) {
        released = false;
        owner.getLifecycle().addObserver(this);
        if (requestType == TYPE_BLE) {
            EFBleManager.INSTANCE.addDeviceCallback(bleAddress, bleStateListener);
            if (EFBleManager.INSTANCE.isConnected(bleAddress)) {
                listenToPackets();
                onConnectSuccess(TYPE_BLE);
            } else {
                reconnect();
            }
        } else {
            MqttClient client = MqttClient.getInstance();
            client.addCallback(mqttListener);
            MqttSubscribeUtil.INSTANCE.subscribe(sn);
            if (client.isConnected()) {
                onConnectSuccess(TYPE_MQTT);
            } else {
                long userId = parseUserId(UserSession.getInstance().getUserId());
                if (userId != 0) {
                    client.connect(userId);
                }
            }
        }
    }

    public void register(LifecycleOwner owner) {
        observe(owner);
    }

    /** Connects the BLE link again when it is down (nothing to do for the cloud). */
    public void reconnect() {
        if (requestType != TYPE_BLE || released || TextUtils.isEmpty(bleAddress)) {
            return;
        }
        if (EFBleManager.INSTANCE.isConnected(bleAddress) || EFBleManager.INSTANCE.isConnecting(bleAddress)) {
            return;
        }
        EFBleManager.INSTANCE.connectWithProtocol(new BleDeviceItemBean(sn, bleAddress, 1), new EcoProtocol(), new BleConnectCallback() {
            @Override
            public void onSuccess(@NonNull BluetoothDevice device) {
                if (!released) {
                    listenToPackets();
                    onConnectSuccess(TYPE_BLE);
                }
            }

            @Override
            public void onFailed(BluetoothDevice device, int status, @NonNull String msg) {
                LogUtils.d(tag, "connect " + bleAddress + " failed: " + status + " " + msg);
                if (!released) {
                    onConnectFail(TYPE_BLE, status);
                }
            }
        });
    }

    /** Drops the BLE link (firmware upgrade takes the device over). */
    public void disconnect() {
        if (requestType == TYPE_BLE && !TextUtils.isEmpty(bleAddress)) {
            EFBleManager.INSTANCE.disconnect(bleAddress, null);
        }
    }

    /** Stops listening; the link itself stays for the next screen. */
    public void release() {
        released = true;
        EFBleManager.INSTANCE.removeTaskListener(bleAddress, listenerTag());
        EFBleManager.INSTANCE.removeDeviceCallbackByMac(bleAddress, bleStateListener);
        MqttClient.getInstance().removeCallback(mqttListener);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        release();
    }

    private void listenToPackets() {
        EFBleManager.INSTANCE.addTaskListener(bleAddress, listenerTag(), packetListener);
    }

    private String listenerTag() {
        return tag + "@" + System.identityHashCode(this);
    }

    private void onStatus(String payload) {
        try {
            JSONObject status = new JSONObject(payload);
            int code = status.optInt("code", 0);
            boolean online = !"0".equals(status.optString("status", "1"));
            onOnlineStateChanged(online, code);
        } catch (Exception e) {
            LogUtils.d(tag, "status not understood: " + payload);
        }
    }

    private static long parseUserId(String userId) {
        try {
            return userId == null ? 0 : Long.parseLong(userId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- the callbacks a screen overrides ----

    public void onConnectSuccess(int type) {
        onConnected(type);
        onConnectStateChanged(true);
    }

    public void onConnected(int type) {
    }

    public void onConnectFail(int type, int errorCode) {
        onConnectStateChanged(false);
    }

    public void onDisconnect(int type) {
        onDisconnected(type);
        onConnectStateChanged(false);
    }

    public void onDisconnected(int type) {
    }

    public void onOnlineStateChanged(boolean online, int code) {
        if (!online && code == CODE_LINKED_BY_OTHER) {
            onLinkedByOther();
        } else {
            onConnectStateChanged(online);
        }
    }

    public void onConnectStateChanged(boolean connected) {
    }

    public void onLinkedByOther() {
    }

    public void onDataReceived(int type, List<AutomationDataItem> datas) {
    }
}
