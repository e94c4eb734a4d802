/*
 * Posted on the EventBus when the open device was renamed; carries the new name.
 */
package event;

public class DeviceNameChangedEvent {
    private final String name;

    public DeviceNameChangedEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
