// Stand-in for the power station itself (a River-series unit, product type 5), which the old app
// (com.galrador.mainappchs) reaches on the device's own Wi-Fi. It is a plain host on this machine,
// not the device's firmware: it listens on 127.0.0.1 for the three ways the app talks to the
// device and answers from its own state:
//  - TCP (the device's 192.168.4.1:8055): the frames of DeviceFrames. It answers the serial number
//    request, the status polls of the PD, main battery and inverter, their parameter lists, the LCD
//    and DC work mode reads and the device log, and applies the settings it is sent (outputs,
//    light, X-Boost, frequency, standby, beep, charge limit, restore), so the next status shows them.
//  - UDP (the discovery port 6099): to {"action":"discoveryDevice"} it answers with its identity.
//  - HTTP (the device's 192.168.4.1:80): GET /iot, POST /iot {host, port}, POST /info {deviceName},
//    POST /wifi {ssid, password}, answering {"code":0,"message":"success",...}, or code 1 and an
//    "error" message for a body it cannot read.
// Every frame it takes is kept (commands()), as are the frames it refuses (rejectedFrames()).
// start(tcp, udp, http) binds the given ports (0 = any free one); the app's settings SP_DEVICE_IP,
// SP_DEVICE_PORT, SP_DEVICE_UDP and SP_DEVICE_HTTP then point at it.
package com.galrador.stub.device;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * start binds all three listeners and must run before tcpPort, udpPort or httpBase give real
 * ports; daemon threads run the accept loop, the UDP loop and one loop per connection, each
 * connection with its own byte buffer. Frames are taken and handled under the instance lock, while
 * the HTTP handlers write volatile fields without it. Status answers are rebuilt from the current
 * state on each poll: with soc 80 and only AC on, remaining time is 288*80*60/100/100 = 138
 * minutes. stop closes every socket it opened, so the blocked accept, receive and read calls fail
 * and their threads end.
 */
public class StandInDevice {
    public static final String HOST = "127.0.0.1";
    // module addresses
    public static final int PD = 0x02;
    public static final int BMS_M = 0x03;
    public static final int INV = 0x04;
    private static final int KEEP = 500;
    private static final int AC_LOAD_WATTS = 100;
    private static final int DC_LOAD_WATTS = 24;
    private static final int CAPACITY_WH = 288;

    // identity
    public final String sn;
    public final int productType = 5;
    public final int model = 1;
    public final String wifiVersion = "1.0.3";
    public final String wifiMac = "02:00:00:00:00:01";
    private final int sysVer = 0x01000203;
    private final long bootTime = System.currentTimeMillis();

    // state, changed by the commands
    public volatile int soc = 80;
    public volatile int temp = 26;
    public volatile int acSwitch;
    public volatile int xboost;
    public volatile int outFreq;
    public volatile int dcSwitch;
    public volatile int ledState;
    public volatile int beep;
    public volatile int standbyMode;
    public volatile int lcdTime;
    public volatile int workMode;
    public volatile int dcWorkMode;
    public volatile int maxChargeSoc;
    // what the app told it over HTTP
    public volatile String iotHost = "";
    public volatile int iotPort;
    public volatile String deviceName = "";
    public volatile String wifiSsid = "";
    public volatile String wifiPassword = "";

    private final List<DeviceFrames.Frame> commands = new ArrayList<>();
    private final List<int[]> log = new ArrayList<>();
    private final int[] rejected = new int[1];
    private final List<java.io.Closeable> open = new ArrayList<>();
    private HttpServer http;
    private int tcpPort;
    private int udpPort;
    private int httpPort;

    public StandInDevice(String sn) {
        this.sn = sn;
        restore();
    }

    // ---- hosting

    public synchronized StandInDevice start(int tcp, int udp, int httpPortWanted) throws IOException {
        InetAddress host = InetAddress.getByName(HOST);
        ServerSocket server = new ServerSocket(tcp, 4, host);
        tcpPort = server.getLocalPort();
        open.add(server);
        daemon(() -> accept(server));
        DatagramSocket datagrams = new DatagramSocket(new InetSocketAddress(host, udp));
        udpPort = datagrams.getLocalPort();
        open.add(datagrams);
        daemon(() -> discovery(datagrams));
        http = HttpServer.create(new InetSocketAddress(host, httpPortWanted), 0);
        http.createContext("/iot", this::iot);
        http.createContext("/info", this::info);
        http.createContext("/wifi", this::wifi);
        http.start();
        httpPort = http.getAddress().getPort();
        return this;
    }

    public synchronized void stop() {
        for (java.io.Closeable c : open) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
        open.clear();
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public int tcpPort() {
        return tcpPort;
    }

    public int udpPort() {
        return udpPort;
    }

    public String httpBase() {
        return "http://" + HOST + ":" + httpPort;
    }

    /** The frames taken so far, oldest first (the last 500). */
    public synchronized List<DeviceFrames.Frame> commands() {
        return new ArrayList<>(commands);
    }

    public synchronized int rejectedFrames() {
        return rejected[0];
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stand-in-device");
        t.setDaemon(true);
        t.start();
    }

    // ---- TCP: the device link

    private void accept(ServerSocket server) {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                synchronized (this) {
                    open.add(socket);
                }
                daemon(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[2048];
        try (InputStream in = socket.getInputStream(); OutputStream out = socket.getOutputStream()) {
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
                List<DeviceFrames.Frame> frames;
                synchronized (this) {
                    frames = DeviceFrames.take(buffer, rejected);
                }
                for (DeviceFrames.Frame f : frames) {
                    byte[] reply = handle(f);
                    if (reply != null) {
                        out.write(reply);
                        out.flush();
                    }
                }
            }
        } catch (IOException ignored) {
            // the app closed the link
        }
    }

    /** Applies one command; returns the answer frame, or null for none. */
    synchronized byte[] handle(DeviceFrames.Frame f) {
        commands.add(f);
        if (commands.size() > KEEP) {
            commands.remove(0);
        }
        byte[] p = f.payload;
        switch (f.dst << 8 | f.cmd) {
            case PD << 8 | 0x41:
                return reply(f, info());
            case PD << 8 | 0x02:
                return reply(f, pdStatus());
            case BMS_M << 8 | 0x02:
                return reply(f, bmsStatus());
            case INV << 8 | 0x02:
                return reply(f, invStatus());
            case PD << 8 | 0x01:
            case BMS_M << 8 | 0x01:
            case INV << 8 | 0x01:
                return reply(f, params(f.dst));
            case PD << 8 | 0x24:
                return reply(f, logEntries());
            case PD << 8 | 0x28:
                return reply(f, new Payload().u8(1).u16(lcdTime).bytes());
            case INV << 8 | 0x44:
                return reply(f, new Payload().u8(1).u16(dcWorkMode).bytes());
            case PD << 8 | 0x27:
                lcdTime = u16(p, 0, lcdTime);
                return applied(f, reply(f, new byte[0]));
            case PD << 8 | 0x23:
                ledState = u8(p, 0, ledState);
                return applied(f, null);
            case PD << 8 | 0x22:
                dcSwitch = u8(p, 0, dcSwitch);
                return applied(f, null);
            case PD << 8 | 0x21:
                standbyMode = u16(p, 0, standbyMode);
                return applied(f, null);
            case PD << 8 | 0x26:
                beep = u8(p, 0, beep);
                return applied(f, null);
            case PD << 8 | 0x03:
                restore();
                return applied(f, null);
            case INV << 8 | 0x42:
                acSwitch = u8(p, 0, acSwitch);
                xboost = u8(p, 1, xboost);
                outFreq = u8(p, 6, outFreq);
                return applied(f, null);
            case INV << 8 | 0x41:
                workMode = u8(p, 0, workMode);
                return applied(f, null);
            case INV << 8 | 0x43:
                dcWorkMode = u8(p, 0, dcWorkMode);
                return applied(f, null);
            case BMS_M << 8 | 0x31:
                maxChargeSoc = u8(p, 0, maxChargeSoc);
                return applied(f, null);
            default:
                return null; // a module or command this unit does not have
        }
    }

    private void restore() {
        acSwitch = 0;
        xboost = 0;
        outFreq = 1;
        dcSwitch = 0;
        ledState = 0;
        beep = 0;
        standbyMode = 0;
        lcdTime = 300;
        workMode = 0;
        dcWorkMode = 0;
        maxChargeSoc = 100;
    }

    /** Logs an applied setting (its command id) in the device log. */
    private byte[] applied(DeviceFrames.Frame f, byte[] reply) {
        log.add(new int[]{(int) ((System.currentTimeMillis() - bootTime) / 1000), f.cmd, 0});
        if (log.size() > 20) {
            log.remove(0);
        }
        return reply;
    }

    private static byte[] reply(DeviceFrames.Frame f, byte[] payload) {
        return DeviceFrames.build(f.dst, DeviceFrames.APP, f.cmdSet, f.cmd, payload);
    }

    /** A byte of the payload, where 0xFF (or no byte) leaves the value as it was. */
    private static int u8(byte[] p, int i, int old) {
        return i < p.length && p[i] != (byte) 0xFF ? p[i] & 0xFF : old;
    }

    private static int u16(byte[] p, int i, int old) {
        if (i + 1 >= p.length || (p[i] == (byte) 0xFF && p[i + 1] == (byte) 0xFF)) {
            return old;
        }
        return (p[i] & 0xFF) | ((p[i + 1] & 0xFF) << 8);
    }

    // ---- what it reports

    private int ledWatts() {
        return ledState == 0 ? 0 : ledState == 2 ? 6 : 3;
    }

    private int acWatts() {
        return acSwitch == 1 ? AC_LOAD_WATTS : 0;
    }

    private int outWatts() {
        return acWatts() + (dcSwitch == 1 ? DC_LOAD_WATTS : 0) + ledWatts();
    }

    private int remainMinutes() {
        int out = outWatts();
        return out == 0 ? 5999 : CAPACITY_WH * soc * 60 / 100 / out;
    }

    private byte[] info() {
        byte[] snBytes = new byte[16];
        byte[] s = sn.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(s, 0, snBytes, 0, Math.min(16, s.length));
        return new Payload().u32((int) (bootTime / 1000)).u8(productType).u16(model).u8(model)
                .raw(snBytes).u32(sysVer).u32(0).u32(0).bytes();
    }

    private byte[] pdStatus() {
        return new Payload().u8(model).u32(0).u32(sysVer).u8(soc).u16(outWatts()).u16(0)
                .u32(remainMinutes()).u8(dcSwitch).u8(ledState).u8(beep)
                .u8(0).u8(0).u8(0).u8(0).u8(dcSwitch == 1 ? DC_LOAD_WATTS : 0).u8(ledWatts()).u8(temp).u8(temp)
                .u16(standbyMode).u32(0).u32(0).u32(0).u32(0).u32(0)
                .u32(0).u32(0).u32(0).u32(0).u32(0).u32(0).u32(0).bytes();
    }

    private byte[] bmsStatus() {
        return new Payload().u32(0).u32(sysVer).u8(soc).u32(25600).u32(0).u8(temp).u8(0)
                .u32(CAPACITY_WH * soc * 10).u32(CAPACITY_WH * 1000).u32(12).u8(maxChargeSoc).bytes();
    }

    private byte[] invStatus() {
        return new Payload().u32(0).u32(sysVer).u8(0).u16(0).u16(acWatts()).u8(1)
                .u32(acSwitch == 1 ? 230000 : 0).u32(0).u8(outFreq == 2 ? 60 : 50).u32(0).u32(0).u8(0).u8(temp)
                .u32(0).u32(0).u8(temp).u8(acSwitch).u8(acSwitch).u8(xboost).u32(230000).u8(outFreq).u8(workMode).bytes();
    }

    /** The parameter list of a module: count, then per item name length, type, value, name. */
    private byte[] params(int module) {
        Map<String, int[]> items = new LinkedHashMap<>(); // name -> {type, value}
        if (module == PD) {
            items.put("soc", new int[]{1, soc});
            items.put("watts_out_sum", new int[]{3, outWatts()});
            items.put("led_state", new int[]{1, ledState});
        } else if (module == BMS_M) {
            items.put("soc", new int[]{1, soc});
            items.put("temp", new int[]{2, temp});
        } else {
            items.put("inv_switch", new int[]{1, acSwitch});
            items.put("cfg_out_freq", new int[]{1, outFreq});
            items.put("output_watts", new int[]{3, acWatts()});
        }
        Payload p = new Payload().u16(items.size());
        for (Map.Entry<String, int[]> e : items.entrySet()) {
            byte[] name = e.getKey().getBytes(StandardCharsets.UTF_8);
            p.u8(name.length).u8(e.getValue()[0]).u32(e.getValue()[1]).raw(name);
        }
        return p.bytes();
    }

    /** The device log: count, then per entry time (s), message id and error code. */
    private byte[] logEntries() {
        Payload p = new Payload().u16(log.size());
        for (int[] entry : log) {
            p.u32(entry[0]).u16(entry[1]).u32(entry[2]);
        }
        return p.bytes();
    }

    /** Little-endian payload writer. */
    private static final class Payload {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Payload u8(int v) {
            out.write(v);
            return this;
        }

        Payload u16(int v) {
            return u8(v).u8(v >> 8);
        }

        Payload u32(int v) {
            return u16(v).u16(v >> 16);
        }

        Payload raw(byte[] b) {
            out.write(b, 0, b.length);
            return this;
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }

    // ---- UDP: discovery

    private void discovery(DatagramSocket socket) {
        byte[] buf = new byte[1024];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);
                String text = new String(packet.getData(), packet.getOffset(), packet.getLength(), StandardCharsets.UTF_8);
                JSONObject request;
                try {
                    request = JSON.parseObject(text);
                } catch (RuntimeException e) {
                    continue;
                }
                if (request == null || !"discoveryDevice".equals(request.getString("action"))) {
                    continue;
                }
                Map<String, Object> me = new LinkedHashMap<>();
                me.put("sn", sn);
                me.put("model", model);
                me.put("productType", productType);
                me.put("deviceName", deviceName);
                me.put("wifi_version", wifiVersion);
                me.put("wifi_mac_address", wifiMac);
                byte[] answer = JSON.toJSONString(me).getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            } catch (SocketException e) {
                return;
            } catch (IOException ignored) {
            }
        }
    }

    // ---- HTTP: the device's local web service

    private void iot(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("host", iotHost);
            data.put("port", iotPort);
            answer(exchange, 0, "success", data);
            return;
        }
        JSONObject body = body(exchange);
        if (body == null || body.getString("host") == null) {
            answer(exchange, 1, "error: host expected", null);
            return;
        }
        iotHost = body.getString("host");
        iotPort = body.getIntValue("port");
        answer(exchange, 0, "success", null);
    }

    private void info(HttpExchange exchange) throws IOException {
        JSONObject body = body(exchange);
        if (body == null || body.getString("deviceName") == null) {
            answer(exchange, 1, "error: deviceName expected", null);
            return;
        }
        deviceName = body.getString("deviceName");
        answer(exchange, 0, "success", null);
    }

    private void wifi(HttpExchange exchange) throws IOException {
        JSONObject body = body(exchange);
        if (body == null || body.getString("ssid") == null) {
            answer(exchange, 1, "error: ssid expected", null);
            return;
        }
        wifiSsid = body.getString("ssid");
        wifiPassword = body.getString("password");
        answer(exchange, 0, "success", null);
    }

    private static JSONObject body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void answer(HttpExchange exchange, int code, String message, Object data) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("message", message);
        if (data != null) {
            envelope.put("data", data);
        }
        byte[] bytes = JSON.toJSONString(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
