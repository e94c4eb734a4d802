/*
 * EventBus event: the device list changed (a device was set up) and is to be loaded again.
 */
package event

class RefreshDeviceListEvent
