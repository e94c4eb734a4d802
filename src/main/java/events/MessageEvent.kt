/*
 * EventBus event: an app-wide change of the given type (e.g. "lang") with its new value.
 */
package events

data class MessageEvent(val type: String, val data: Any?)
