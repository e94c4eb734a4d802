/*
 * Stand-in for the maker's cloud HTTP API that the IoT app calls (the host behind ApiHost / SpUtils
 * "service_host"). A plain HTTP server on 127.0.0.1 (JDK HttpServer, a free port) that answers each
 * path the app's API interfaces call in the app's envelope {"code", "message", "data"}, from what it
 * has been sent: every request is kept in memory (requests) and the handlers keep their state in
 * one CloudStore. Each API area is one CloudHandler class; HANDLERS lists them, and a later module
 * adds its handler class there. A path no handler knows gets code 404 in the envelope.
 */
package com.galrador.stub.iotcloud;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IotCloudServer {
    /** The API areas, one handler class each. */
    private static final String[] HANDLERS = {
            "com.galrador.stub.iotcloud.PushCloudHandler",
            "com.galrador.stub.iotcloud.AccountCloudHandler",
            "com.galrador.stub.iotcloud.UserCloudHandler",
            "com.galrador.stub.iotcloud.Mm100CloudHandler",
            // before DeviceCloudHandler, which answers the rest of the WN paths from what it is sent
            "com.galrador.stub.iotcloud.WnCloudHandler",
            "com.galrador.stub.iotcloud.DeviceCloudHandler",
            "com.galrador.stub.iotcloud.StorageDashboardCloudHandler",
            "com.galrador.stub.iotcloud.DgCloudHandler",
            "com.galrador.stub.iotcloud.SyncCloudHandler",
            "com.galrador.stub.iotcloud.JtCloudHandler",
            "com.galrador.stub.iotcloud.SmartPanelCloudHandler",
            "com.galrador.stub.iotcloud.BatteryCloudHandler",
            "com.galrador.stub.iotcloud.RunModeCloudHandler",
            "com.galrador.stub.iotcloud.SceneCloudHandler",
            "com.galrador.stub.iotcloud.ElectricCloudHandler",
            "com.galrador.stub.iotcloud.ChargeRecordCloudHandler",
            "com.galrador.stub.iotcloud.BkCloudHandler",
            "com.galrador.stub.iotcloud.Yj751CloudHandler",
            "com.galrador.stub.iotcloud.SpaceCloudHandler",
    };

    private static final Gson GSON = new Gson();
    private final CloudStore store = new CloudStore();
    private final List<CloudHandler> handlers = new ArrayList<>();
    private final List<CloudRequest> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public IotCloudServer() {
        for (String name : HANDLERS) {
            try {
                handlers.add((CloudHandler) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("IotCloudServer: cannot create " + name, e);
            }
        }
    }

    public IotCloudServer start() throws IOException {
        return start(0);
    }

    /** Starts on the given port (0: any free one), e.g. again on a stopped server's port. */
    public IotCloudServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** "http://127.0.0.1:PORT/", the value for SpUtils "service_host". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public CloudStore store() {
        return store;
    }

    /** Every request received so far, oldest first. */
    public List<CloudRequest> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        CloudRequest request = new CloudRequest(exchange.getRequestMethod(),
                exchange.getRequestURI().getPath().replaceFirst("^/", ""),
                exchange.getRequestURI().getRawQuery(),
                exchange.getRequestHeaders().getFirst("Authorization"),
                readBody(exchange.getRequestBody()));
        requests.add(request);
        JsonObject envelope = new JsonObject();
        CloudHandler handler = null;
        for (CloudHandler h : handlers) {
            if (h.handles(request.method, request.path)) {
                handler = h;
                break;
            }
        }
        if (handler == null) {
            envelope.addProperty("code", 404);
            envelope.addProperty("message", "no such path: " + request.path);
        } else {
            try {
                Object data = handler.handle(request, store);
                envelope.addProperty("code", 0);
                envelope.addProperty("message", "success");
                envelope.add("data", GSON.toJsonTree(data));
            } catch (CloudHandler.CloudError e) {
                envelope.addProperty("code", e.code);
                envelope.addProperty("message", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                envelope.addProperty("code", 500);
                envelope.addProperty("message", "stand-in failed: " + e);
            }
        }
        byte[] bytes = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
