/*
 * One event the BLE core reports for tracking (e.g. a connection result): the device's MAC and
 * the event's values by name.
 */
package event

data class EventBean(
    val mac: String?,
    val params: Map<String, Any?> = emptyMap(),
)
