/*
 * EventBus event: a device's unit or time-zone setting changed, so open settings pages reload it.
 */
package event

class UnitSettingEvent
