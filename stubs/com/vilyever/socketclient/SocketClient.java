// Stand-in for AndroidSocketClient (com.vilyever.socketclient.SocketClient), which no registry
// serves: a TCP client over java.net.Socket. connect() opens the link on a background thread,
// sendData() writes in order on another, every read is handed on as a SocketResponsePacket, and the
// delegates hear of it on the main thread. A failed connect is reported as onDisconnected.
package com.vilyever.socketclient;

import android.os.Handler;
import android.os.Looper;

import com.vilyever.socketclient.helper.SocketClientAddress;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketClient {
    private enum State { DISCONNECTED, CONNECTING, CONNECTED }

    private final SocketClientAddress address = new SocketClientAddress();
    private final List<SocketClientDelegate> delegates = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "SocketClient-send");
        t.setDaemon(true);
        return t;
    });
    private volatile State state = State.DISCONNECTED;
    private volatile Socket socket;
    private String charsetName = "UTF-8";

    public SocketClientAddress getAddress() {
        return address;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    public void registerSocketClientDelegate(SocketClientDelegate delegate) {
        delegates.add(delegate);
    }

    public boolean isConnected() {
        return state == State.CONNECTED;
    }

    public boolean isConnecting() {
        return state == State.CONNECTING;
    }

    public boolean isDisconnected() {
        return state == State.DISCONNECTED;
    }

    /** Starts connecting unless already connecting or connected. */
    public void connect() {
        if (state != State.DISCONNECTED) {
            return;
        }
        state = State.CONNECTING;
        Thread reader = new Thread(this::run, "SocketClient-" + address.getRemoteIP());
        reader.setDaemon(true);
        reader.start();
    }

    public void disconnect() {
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Writes data while connected; dropped otherwise. */
    public void sendData(byte[] data) {
        if (state != State.CONNECTED || data == null) {
            return;
        }
        sender.execute(() -> {
            Socket s = socket;
            try {
                if (s != null) {
                    s.getOutputStream().write(data);
                    s.getOutputStream().flush();
                }
            } catch (IOException e) {
                disconnect();
            }
        });
    }

    private void run() {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(address.getRemoteIP(), address.getRemotePort()), address.getConnectionTimeout());
            socket = s;
            state = State.CONNECTED;
            post(d -> d.onConnected(this));
            InputStream in = s.getInputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Each read becomes one packet, so a message may arrive split in two or joined with
            // the next one. The library instead cuts packets by its packet helper's rules and
            // sends heartbeats, which this stub never does.
            while ((n = in.read(buffer)) > 0) {
                SocketResponsePacket packet = new SocketResponsePacket(Arrays.copyOf(buffer, n), charsetName);
                post(d -> d.onResponse(this, packet));
            }
        } catch (IOException ignored) {
            // a refused or dropped link ends as a disconnect, below
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
        socket = null;
        state = State.DISCONNECTED;
        post(d -> d.onDisconnected(this));
    }

    private interface Call {
        void on(SocketClientDelegate delegate);
    }

    private void post(Call call) {
        mainHandler.post(() -> {
            for (SocketClientDelegate d : new ArrayList<>(delegates)) {
                call.on(d);
            }
        });
    }
}
