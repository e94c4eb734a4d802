/*
 * Posted on the EventBus when the open device was renamed; carries the new name and the device's
 * serial number (the session's open device unless given).
 */
package event;

import session.UserSession;

public class DeviceNameChangedEvent {
    private final String name;
    private final String sn;

    public DeviceNameChangedEvent(String name) {
        this(UserSession.getInstance().getDeviceSn(), name);
    }

    public DeviceNameChangedEvent(String sn, String name) {
        this.sn = sn;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getSn() {
        return sn;
    }
}
