/*
 * Posted on the EventBus when a device setting page changed something the device pages show (as the
 * electricity fees after the fee screen), so they reload it.
 */
package event;

public class SettingChangedEvent {
}
