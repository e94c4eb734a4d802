/*
 * Posted on the EventBus when a directly connected device (Bluetooth or Wi-Fi) reported new status packs.
 */
package event;

public class PdUpdateEvent {
}
