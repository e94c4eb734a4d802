/*
 * Posted on the EventBus around a firmware upgrade of the open device: true when the upgrade screen takes over the link.
 */
package event;

public class FirmwareEvent {
    private final boolean upgrading;

    public FirmwareEvent(boolean upgrading) {
        this.upgrading = upgrading;
    }

    public boolean isUpgrading() {
        return upgrading;
    }
}
