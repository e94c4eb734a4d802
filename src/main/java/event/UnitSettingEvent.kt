/*
 * EventBus event: a display unit (temperature, length) or a device's time-zone setting changed, so
 * open settings pages reload it.
 */
package event

class UnitSettingEvent
