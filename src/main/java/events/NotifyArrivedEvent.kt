/*
 * EventBus event: a push notification has arrived, so screens showing unread counts refresh them.
 */
package events

class NotifyArrivedEvent
