/*
 * Posted on the EventBus when a device's display unit changed.
 */
package event;

public class DeviceUnitChangeEvent {
}
