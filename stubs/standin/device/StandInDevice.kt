/*
 * Stand-in for a real IoT device (a host the app talks to; not the maker's firmware): one device
 * with a serial, a map of state and a codec. Each command the app sends reaches handle(), through
 * whichever link carries it (MqttStandInDevice for MQTT); the device records it, lets its codec
 * turn it into state changes, applies them and answers with the codec's report of its new state.
 * With answering off it still records what it is sent but takes and answers nothing (a timeout).
 * A device module gives its device's protocol through its own DeviceCodec; without one,
 * DeviceCodec.PLAIN keeps each command's fields (or payload) as they came.
 */
package standin.device

import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

open class StandInDevice(val sn: String) {

    /** The device's state, key by key. */
    val state: MutableMap<String, Any?> = Collections.synchronizedMap(LinkedHashMap())

    /** Every command received, oldest first. */
    val commands: MutableList<DeviceCommand> = CopyOnWriteArrayList()

    @Volatile
    var answering = true

    @Volatile
    var codec: DeviceCodec = DeviceCodec.PLAIN

    /** Applies the command and returns the report to send back, or null when not answering. */
    open fun handle(command: DeviceCommand): Any? {
        commands.add(command)
        if (!answering) return null
        val changes = codec.decode(command)
        synchronized(state) {
            state.putAll(changes)
            return codec.encode(command, LinkedHashMap(state))
        }
    }
}

/**
 * One command as the device received it. key names what it addresses ("<cmdSet>/<id>" of a JSON
 * command, "<cmdFunc>/<cmdId>" of a protobuf header, "" for a read of the whole state); body is
 * the JSON command's fields (a Map) or the header's payload (a ByteArray).
 */
class DeviceCommand(val key: String, val body: Any?) {
    val isRead: Boolean get() = key.isEmpty()

    override fun toString() = "DeviceCommand($key, ${if (body is ByteArray) "${body.size} bytes" else body})"
}

/** A device module's hook: how its device reads a command and writes its report. */
interface DeviceCodec {
    /** The state changes the command asks for (none for a read). */
    fun decode(command: DeviceCommand): Map<String, Any?>

    /** The report for the command, from the state after it: a Map for JSON, a ByteArray for protobuf. */
    fun encode(command: DeviceCommand, state: Map<String, Any?>): Any?

    companion object {
        /**
         * A JSON command's fields (but its "id" and "cmdSet") become state entries of the same
         * names, and the report holds those entries as the device now has them; a protobuf
         * command's payload is kept under its key and reported back as held. A read reports
         * the whole state.
         */
        val PLAIN: DeviceCodec = object : DeviceCodec {
            override fun decode(command: DeviceCommand): Map<String, Any?> = when {
                command.isRead -> emptyMap()
                command.body is Map<*, *> -> command.body.entries
                    .filter { it.key != "id" && it.key != "cmdSet" }
                    .associate { it.key.toString() to it.value }
                else -> mapOf(command.key to command.body)
            }

            override fun encode(command: DeviceCommand, state: Map<String, Any?>): Any? = when {
                command.isRead -> state
                command.body is Map<*, *> -> decode(command).keys.associateWith { state[it] }
                else -> state[command.key]
            }
        }
    }
}
