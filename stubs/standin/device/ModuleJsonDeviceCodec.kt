/*
 * The protocol of the KT210 cooler, the BX100 fridge, the MH200 heater and the DG200 generator on the stand-in device's
 * side (StandInDevice's DeviceCodec; a host, not the maker's firmware). A command is one JSON
 * object, {"cmdSet", "id", parameters...} (over MQTT as sent, over BLE as the frame's payload with
 * the set and id in the frame): its parameters become state entries under the module that the
 * command set addresses ("sac." for the KT210's air-conditioner module, "pd." for the BX100's main
 * board, "oil." for the generator's oil engine, none for the MH200), and the report holds those entries as the device now has them. A
 * read reports the whole state. bleAnswer is the device's BLE side: the report in JSON.
 */
package standin.device

import blecommand.CommandPacket
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy

class ModuleJsonDeviceCodec : DeviceCodec {

    override fun decode(command: DeviceCommand): Map<String, Any?> {
        val body = command.body as? Map<*, *> ?: return emptyMap()
        val prefix = prefixOf(command.key.substringBefore("/"))
        return body.entries.filter { it.key != "id" && it.key != "cmdSet" }
            .associate { prefix + it.key.toString() to it.value }
    }

    override fun encode(command: DeviceCommand, state: Map<String, Any?>): Any? =
        if (command.isRead) state else decode(command).keys.associateWith { state[it] }

    companion object {
        private val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()

        /** The module a command set addresses: 0x42 the KT210's "sac", 0x44 the BX100's "pd", 0x45 the generator's "oil". */
        fun prefixOf(cmdSet: String): String = when (cmdSet.toDoubleOrNull()?.toInt()) {
            0x42 -> "sac."
            0x44 -> "pd."
            0x45 -> "oil."
            else -> ""
        }

        /** The device's BLE answer to a frame of one of these command sets: its report, in JSON. */
        fun bleAnswer(device: StandInDevice, packet: CommandPacket): ByteArray? {
            val cmdSet = packet.cmdSet.toInt() and 0xFF
            if (cmdSet !in 0x42..0x45) return null
            @Suppress("UNCHECKED_CAST")
            val fields = gson.fromJson(String(packet.payload, Charsets.UTF_8), Map::class.java) as Map<String, Any?>
            val report = device.handle(DeviceCommand("$cmdSet/${packet.cmdId.toInt() and 0xFF}", fields)) ?: return null
            return gson.toJson(report).toByteArray(Charsets.UTF_8)
        }
    }
}
