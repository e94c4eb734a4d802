package com.galrador.mainappchs.utils;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.galrador.mainappchs.eventBean.TcpDeviceBeanEvent;
import com.galrador.mainappchs.global.URL;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * Finds the devices on the device's own Wi-Fi by UDP: sends the discovery message to the network's
 * broadcast address (URL.GETSSIDLIST_UDP, or the address stored under SP_DEVICE_UDP; the given port
 * unless that address names one), then, for a short while, posts each device's JSON answer (sn,
 * model, productType, deviceName, wifi_version, wifi_mac_address) as a TcpDeviceBeanEvent. Blocks
 * its thread for that while, so callers run it off the main thread.
 */
public class SendAndReceiveUtils {
    private static final String TAG = SendAndReceiveUtils.class.getSimpleName();
    public static final int RECEIVE_WINDOW_MS = 2000;

    public static void sendSearchGateWay(Context context, String message, int port) {
        Uri address = Uri.parse(SPUtils.getInstance().getString("SP_DEVICE_UDP", URL.GETSSIDLIST_UDP));
        int toPort = address.getPort() > 0 ? address.getPort() : port;
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            byte[] data = message.getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(address.getHost()), toPort));
            long end = System.currentTimeMillis() + RECEIVE_WINDOW_MS;
            byte[] buffer = new byte[1024];
            for (long left = RECEIVE_WINDOW_MS; left > 0; left = end - System.currentTimeMillis()) {
                socket.setSoTimeout((int) left);
                DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                socket.receive(reply);
                String answer = new String(reply.getData(), reply.getOffset(), reply.getLength(), StandardCharsets.UTF_8);
                try {
                    TcpDeviceBeanEvent device = JSON.parseObject(answer, TcpDeviceBeanEvent.class);
                    if (device != null && device.getSn() != null) {
                        EventBus.getDefault().post(device);
                    }
                } catch (RuntimeException e) {
                    LogUtils.d(TAG, "not a device answer", answer);
                }
            }
        } catch (SocketTimeoutException e) {
            // the answer window is over
        } catch (IOException e) {
            LogUtils.e(TAG, "sendSearchGateWay", e);
        }
    }
}
