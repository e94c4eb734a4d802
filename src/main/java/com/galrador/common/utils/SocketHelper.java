/*
 * Sends a discovery message to the devices on the phone's Wi-Fi (UDP, to the address the setting
 * SP_DEVICE_UDP holds, by default the broadcast address) and takes the first answer: the device's
 * CPU id goes to SpUtils "DEVICE_TCP_CPU_ID", its description to DeviceManager.
 */
package com.galrador.common.utils;

import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.helper.ConnectionManager;
import com.galrador.common.helper.DeviceManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

public final class SocketHelper {
    private static final String TAG = "SocketHelper";
    private static final int ANSWER_TIMEOUT_MS = 3000;

    private SocketHelper() {
    }

    public static void send(String message, int port, boolean broadcast) {
        String host = SpUtils.getInstance().getString("SP_DEVICE_UDP", "255.255.255.255");
        new Thread(() -> {
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setBroadcast(broadcast);
                socket.setSoTimeout(ANSWER_TIMEOUT_MS);
                byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName(host), port));
                byte[] buffer = new byte[1024];
                DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                socket.receive(answer);
                JsonObject info = JsonParser.parseString(new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8)).getAsJsonObject();
                DeviceManager.getInstance().update(info);
                if (info.has("cpuId")) {
                    SpUtils.getInstance().putString(ConnectionManager.KEY_CPU_ID, info.get("cpuId").getAsString());
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "send: " + e.getMessage());
            }
        }, "device-discovery").start();
    }
}
