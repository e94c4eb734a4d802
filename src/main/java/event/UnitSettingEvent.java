/*
 * Posted on the EventBus when the user changed a display unit (temperature, length).
 */
package event;

public class UnitSettingEvent {
}
