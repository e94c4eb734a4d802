/*
 * Posted on the EventBus when the Bluetooth link to the open device dropped.
 */
package event;

public class BleDisableEvent {
}
