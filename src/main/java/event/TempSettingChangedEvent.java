/*
 * Posted on the EventBus when the user changed an MH200 temperature or timer setting from the app,
 * before the command goes to the device over Bluetooth.
 */
package event;

public class TempSettingChangedEvent {
}
