/*
 * Posted on the EventBus when a directly connected device (Wi-Fi) sent a new heartbeat.
 */
package event;

public class DeviceInfoEvent {
}
