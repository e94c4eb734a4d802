/*
 * EventBus event: a device's network setup succeeded.
 */
package event

class SyncSuccessEvent
