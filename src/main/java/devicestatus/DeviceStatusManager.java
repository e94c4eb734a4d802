/*
 * Whether the open device can be reached right now: over Bluetooth (request type 3) while the link
 * is up, over the cloud (type 4) while the device is online. Remote mode is the cloud path.
 */
package devicestatus;

import session.UserSession;

public final class DeviceStatusManager {
    private static final DeviceStatusManager INSTANCE = new DeviceStatusManager();

    private DeviceStatusManager() {
    }

    public static DeviceStatusManager getInstance() {
        return INSTANCE;
    }

    public boolean isRemoteMode() {
        return UserSession.getInstance().getDeviceType() == 4;
    }

    public boolean isDisconnected() {
        UserSession session = UserSession.getInstance();
        if (session.getDeviceType() == 3) {
            return !session.isBleConnected();
        }
        return !session.isDeviceOnline();
    }
}
