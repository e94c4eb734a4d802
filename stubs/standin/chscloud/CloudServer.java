/*
 * Stand-in for the old app's cloud (the maker's HTTP API behind SP_BASE_IP): a plain local HTTP
 * server on 127.0.0.1 (an ephemeral port) that answers the paths of global/URL.java in the
 * envelope the app parses, {"code":0,"message":"success","data":...}, from what it holds in a
 * CloudStore. Routes are added by handler classes (LaunchHandlers, ...), each registering its
 * paths with route(), so later paths come in their own classes without changing this one.
 */
package standin.chscloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class CloudServer {

    /** One request as a handler sees it. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;
        public final String token;
        /** The account the Authorization token belongs to, or null. */
        public final String account;

        Call(String method, String path, Map<String, String> query, String body, String token, String account) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.token = token;
            this.account = account;
        }

        /** The body as a JSON object (empty when there is none or it isn't JSON). */
        public JSONObject json() {
            try {
                JSONObject o = JSON.parseObject(body);
                return o == null ? new JSONObject() : o;
            } catch (RuntimeException e) {
                return new JSONObject();
            }
        }
    }

    /** The answer: the envelope's code, message and data, and headers to add. */
    public static class Reply {
        public final int code;
        public final String message;
        public final Object data;
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** Sent as it is, without the envelope (a sign-in service's own answer). */
        boolean bare;

        public Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }

        public static Reply ok(Object data) {
            return new Reply(0, "success", data);
        }

        public static Reply fail(int code, String message) {
            return new Reply(code, message, null);
        }

        public static Reply bare(Object body) {
            Reply reply = new Reply(0, null, body);
            reply.bare = true;
            return reply;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public interface Handler {
        Reply handle(Call call);
    }

    private final CloudStore store;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    public CloudServer(CloudStore store) {
        this.store = store;
    }

    public CloudStore store() {
        return store;
    }

    /** Answers method + path (the path as in URL.java, after the base). */
    public CloudServer route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
        return this;
    }

    /** Answers only for a signed-in caller (a token the store issued); others get code 401. */
    public CloudServer routeSignedIn(String method, String path, final Handler handler) {
        return route(method, path, new Handler() {
            @Override
            public Reply handle(Call call) {
                if (call.account == null) return Reply.fail(401, "token expired");
                return handler.handle(call);
            }
        });
    }

    public synchronized CloudServer start() throws IOException {
        if (server != null) return this;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "chs-cloud-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The base to store under SP_BASE_IP, e.g. http://127.0.0.1:41234 */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** "METHOD /path" of every request answered, oldest first. */
    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String body = read(exchange.getRequestBody());
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            log.add(method + " " + path);
            Handler handler = routes.get(method + " " + path);
            if (handler == null) {
                send(exchange, 404, "{\"code\":404,\"message\":\"no such path\"}", Collections.<String, String>emptyMap());
                return;
            }
            Reply reply = handler.handle(new Call(method, path, query, body, token, store.accountOf(token)));
            JSONObject envelope = new JSONObject(true);
            envelope.put("code", reply.code);
            envelope.put("message", reply.message);
            envelope.put("data", reply.data);
            send(exchange, 200, reply.bare ? JSON.toJSONString(reply.data) : envelope.toJSONString(), reply.headers);
        } catch (RuntimeException e) {
            send(exchange, 500, "{\"code\":500,\"message\":\"" + e + "\"}", Collections.<String, String>emptyMap());
        }
    }

    private static void send(HttpExchange exchange, int status, String text, Map<String, String> headers) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        for (Map.Entry<String, String> h : headers.entrySet()) exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return query;
    }
}
