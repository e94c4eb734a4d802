/*
 * Stand-in for the cloud's MQTT broker (a host): Moquette, embedded, on 127.0.0.1 at a free port,
 * in memory, anonymous logins allowed. Tests and the start point the app's setting
 * MqttClient.KEY_SERVER_URI and the stand-in devices at serverUri().
 */
package standin.mqtt;

import io.moquette.broker.Server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

public final class StandInBroker implements AutoCloseable {
    private final Server server = new Server();
    private final int port;

    private StandInBroker(int port) {
        this.port = port;
    }

    public static StandInBroker start() {
        int port;
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = probe.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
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
            broker.server.startServer(config);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return broker;
    }

    public String serverUri() {
        return "tcp://127.0.0.1:" + port;
    }

    @Override
    public void close() {
        server.stopServer();
    }
}
