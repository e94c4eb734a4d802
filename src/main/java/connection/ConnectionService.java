/*
 * The request side of the device's hotspot link: cancel drops a request still waiting for its
 * answer (its callback hears an error), stop ends the link so that nothing is retried on it.
 */
package connection;

import com.galrador.common.helper.ConnectionManager;

public final class ConnectionService {
    private static final ConnectionService INSTANCE = new ConnectionService();

    private ConnectionService() {
    }

    public static ConnectionService getInstance() {
        return INSTANCE;
    }

    public void cancel(String action) {
        ConnectionManager.getInstance().cancel(action);
    }

    public void stop() {
        ConnectionManager.getInstance().release();
    }
}
