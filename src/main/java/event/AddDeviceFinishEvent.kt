/*
 * EventBus event: the devices being added are all added (the add-device pages close).
 */
package event

class AddDeviceFinishEvent
