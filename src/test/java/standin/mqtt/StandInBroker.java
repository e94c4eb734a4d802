/*
 * Stand-in for the cloud's MQTT broker (a host): Moquette, embedded, on 127.0.0.1 at a free port,
 * in memory, anonymous logins allowed. Tests and the start point the app's setting
 * MqttClient.KEY_SERVER_URI and the stand-in devices at serverUri().
 */
package standin.mqtt;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInBroker implements AutoCloseable {
    private final Server server = new Server();
    private final int port;
    /** The clients whose connections the broker has marked connected (see hasConnected). */
    private final Set<String> connected = ConcurrentHashMap.newKeySet();

    private StandInBroker(int port) {
        this.port = port;
    }

    /**
     * Starts the broker on a free port. The probe frees its port before Moquette binds it, and
     * another socket may take it between ("Cannot bind to port"): the broker then starts again on
     * a newly probed port.
     */
    public static StandInBroker start() {
        for (int attempt = 1; ; attempt++) {
            try {
                return start(freePort());
            } catch (RuntimeException e) {
                if (!(e.getCause() instanceof BindException) || attempt == 5) throw e;
            }
        }
    }

    private static int freePort() {
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return probe.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static StandInBroker start(int port) {
        StandInBroker broker = new StandInBroker(port);
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        config.setProperty("websocket_port", "disabled");
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        config.setProperty("use_metrics", "false");
        config.setProperty("use_bugsnag", "false");
        config.setProperty("netty.epoll", "false");
        try {
            broker.server.startServer(new MemoryConfig(config), Collections.singletonList(broker.new Connections()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (RuntimeException e) {
            broker.server.stopServer();
            throw e;
        }
        return broker;
    }

    public String serverUri() {
        return "tcp://127.0.0.1:" + port;
    }

    /**
     * Whether the broker has marked a connection of a client whose id starts with clientIdPrefix
     * connected. Moquette 0.17 does so in the CONNACK's write listener, which can run after the
     * CONNACK has reached the client (a busy machine), and answers a SUBSCRIBE read before it by
     * closing the connection (32109); once the connect is seen here the client may subscribe.
     */
    public boolean hasConnected(String clientIdPrefix) {
        return connected.stream().anyMatch(id -> id.startsWith(clientIdPrefix));
    }

    @Override
    public void close() {
        server.stopServer();
    }

    /** Keeps connected: Moquette reports a connect to its interceptors from that listener, after marking it. */
    private final class Connections extends AbstractInterceptHandler {
        @Override
        public String getID() {
            return "stand-in connections";
        }

        @Override
        public void onConnect(InterceptConnectMessage msg) {
            connected.add(msg.getClientID());
        }

        @Override
        public void onSessionLoopError(Throwable error) {
        }
    }
}
