/*
 * EventBus event: a device's stored state changed (e.g. after a firmware upgrade), so device lists
 * reload it.
 */
package event

class DeviceStateChangedEvent
