/*
 * EventBus event: Bluetooth was turned off.
 */
package event

class BleDisableEvent
