/*
 * Posted on the EventBus when the user changed a display unit (temperature, length) or a device's
 * time zone, so open settings pages reload it.
 */
package event;

public class UnitSettingEvent {
}
