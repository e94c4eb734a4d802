/*
 * Posted on the EventBus when a device's settings page is shown again in its space, so it reloads
 * what the device reports.
 */
package event;

public class SettingPageEvent {
}
