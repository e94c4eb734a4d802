/*
 * EventBus event: Bluetooth was turned on.
 */
package event

class BleStateOnEvent
