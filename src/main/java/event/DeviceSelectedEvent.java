/*
 * Posted on the EventBus when a device left (unbound) or was picked in a space, so the space's pages
 * change their device: its serial number, whether it was removed, and its space.
 */
package event;

public class DeviceSelectedEvent {
    private final String sn;
    private final boolean removed;
    private final String spaceId;

    public DeviceSelectedEvent(String sn, boolean removed, String spaceId) {
        this.sn = sn;
        this.removed = removed;
        this.spaceId = spaceId;
    }

    public String getSn() {
        return sn;
    }

    public boolean isRemoved() {
        return removed;
    }

    public String getSpaceId() {
        return spaceId;
    }
}
