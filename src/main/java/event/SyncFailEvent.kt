/*
 * EventBus event: a device's network setup failed.
 */
package event

class SyncFailEvent
