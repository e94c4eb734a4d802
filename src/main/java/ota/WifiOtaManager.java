/*
 * Talks to a device's Wi-Fi module while its firmware is upgraded (the phone on the module's
 * network): each command is one frame on a TCP connection to the module - type (1 enter upgrade,
 * 2 a pack, 9 the last pack, 3 finish, 5 query the slot), the pack index (2 bytes), the payload's
 * length (2 bytes) and the payload - written in order on one background thread. The connection
 * opens with the first command and closes after finish. The module's address is a setting
 * (SpUtils "wifi_ota_host" and "wifi_ota_port"; by default the module's own 192.168.4.1:8066).
 */
package ota;

import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.SpUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WifiOtaManager {
    private static final String TAG = "WifiOtaManager";
    public static final String KEY_HOST = "wifi_ota_host";
    public static final String KEY_PORT = "wifi_ota_port";
    public static final int TYPE_FINISH = 3;
    private static final WifiOtaManager INSTANCE = new WifiOtaManager();

    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private Socket socket;
    private DataOutputStream out;

    private WifiOtaManager() {
    }

    public static WifiOtaManager getInstance() {
        return INSTANCE;
    }

    public void sendCommand(int type, int index, byte[] payload) {
        byte[] data = payload == null ? new byte[0] : payload.clone();
        writer.execute(() -> write(type, index, data));
    }

    private void write(int type, int index, byte[] payload) {
        try {
            if (socket == null || socket.isClosed()) {
                String host = SpUtils.getInstance().getStringWithDefault(KEY_HOST, "192.168.4.1");
                int port = SpUtils.getInstance().getInt(KEY_PORT, 8066);
                socket = new Socket();
                socket.connect(new InetSocketAddress(host, port), 5000);
                out = new DataOutputStream(socket.getOutputStream());
            }
            out.writeByte(type);
            out.writeShort(index);
            out.writeShort(payload.length);
            out.write(payload);
            out.flush();
            if (type == TYPE_FINISH) {
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "command " + type + " failed: " + e.getMessage());
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // already broken
                }
                socket = null;
            }
        }
    }
}
