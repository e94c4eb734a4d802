/*
 * The MM100's protocol on the stand-in device's side (StandInDevice's DeviceCodec; a host, not the
 * maker's firmware). A command is {"op", "values"} (over MQTT with "id" and "cmdSet", over BLE as
 * the frame's payload): "set" merges its values into the state members they name, "setChannel"
 * renames a distribution box circuit (refused, result 1, for an empty name or an id outside 0..15),
 * "setBmsName"/"getBmsName" keep and read a battery pack's name by its serial (an empty name
 * refused, result 1), "reset" drops the cached log and
 * energy records, "getAll" (or an MQTT read) asks for everything. The report is the state members
 * the command touched (everything for a read), a circuit change adding its channelSetResult.
 * bleAnswer is the device's BLE side: the result byte, then the report in JSON. There a battery
 * pack is the one of bmsDataList whose dSrc is the address the frame went to, and it answers from
 * that address (a frame to an address no pack has goes unanswered).
 */
package standin.device

import blecommand.CommandPacket
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy

class Mm100DeviceCodec(private val device: StandInDevice) : DeviceCodec {
    /** The result of the last command: 0 done, 1 refused. */
    @Volatile
    private var result = 0

    override fun decode(command: DeviceCommand): Map<String, Any?> {
        val body = command.body as? Map<*, *> ?: return emptyMap()
        val values = body["values"] as? Map<*, *> ?: emptyMap<String, Any?>()
        result = 0
        return when (body["op"]) {
            "set" -> values.entries.associate { (key, value) -> key.toString() to merge(device.state[key.toString()], value) }
            "setChannel" -> setChannel(values)
            "setBmsName" -> setBmsName(values)
            "reset" -> mapOf("logData" to null, "energyDataList" to null)
            else -> emptyMap()
        }
    }

    override fun encode(command: DeviceCommand, state: Map<String, Any?>): Any? {
        val body = command.body as? Map<*, *>
        val values = body?.get("values") as? Map<*, *> ?: emptyMap<String, Any?>()
        return when (body?.get("op")) {
            null, "getAll" -> state.filterKeys { it != BMS_NAMES }
            "setChannel" -> mapOf("channelList" to state["channelList"], "channelSetResult" to result)
            "getBmsName", "setBmsName" -> mapOf("name" to bmsNames()[values["bmsSn"]?.toString().orEmpty()])
            else -> values.keys.associate { it.toString() to state[it.toString()] }
        }
    }

    private fun setChannel(values: Map<*, *>): Map<String, Any?> {
        val id = values["chId"]?.toString()?.toIntOrNull()
        val name = values["chName"]?.toString().orEmpty()
        if (id == null || id !in 0..15 || name.isBlank()) {
            result = 1
            return emptyMap()
        }
        val channels = (device.state["channelList"] as? List<*>).orEmpty().mapNotNull { it as? Map<*, *> }
            .filter { it["chId"]?.toString() != id.toString() }
        val updated = channels + mapOf("chId" to id.toString(), "chName" to name, "chImgId" to values["chImgId"])
        return mapOf("channelList" to updated.sortedBy { it["chId"].toString().toInt() })
    }

    private fun setBmsName(values: Map<*, *>): Map<String, Any?> {
        val name = values["name"]?.toString().orEmpty()
        if (name.isBlank()) {
            result = 1
            return emptyMap()
        }
        return mapOf(BMS_NAMES to bmsNames() + (values["bmsSn"]?.toString().orEmpty() to name))
    }

    @Suppress("UNCHECKED_CAST")
    private fun bmsNames(): Map<String, Any?> = device.state[BMS_NAMES] as? Map<String, Any?> ?: emptyMap()

    /** The value merged into what the state holds: maps member by member, anything else replaced. */
    private fun merge(old: Any?, new: Any?): Any? {
        if (old !is Map<*, *> || new !is Map<*, *>) return new
        val merged = LinkedHashMap<Any?, Any?>(old)
        for ((key, value) in new) merged[key] = merge(old[key], value)
        return merged
    }

    companion object {
        private const val BMS_NAMES = "bmsNames"
        private val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()

        /** The MM100 frames' command set. */
        const val CMD_SET: Byte = 0x3C

        /**
         * The device's BLE answer to one of its frames (command set CMD_SET): its result byte and
         * report, or a pack's name as bytes. Other frames (the link's own handshake) get none.
         */
        fun bleAnswer(device: StandInDevice, packet: CommandPacket): ByteArray? {
            if (packet.cmdSet != CMD_SET) return null
            var body: Map<*, *> = gson.fromJson(String(packet.payload, Charsets.UTF_8), Map::class.java)
            if (body["op"] == "setBmsName" || body["op"] == "getBmsName") {
                val values = body["values"] as? Map<*, *> ?: emptyMap<String, Any?>()
                body = body + ("values" to values + ("bmsSn" to (packAt(device, packet.dst.toInt()) ?: return null)))
            }
            val report = device.handle(DeviceCommand("${packet.cmdSet}/${packet.cmdId}", body)) as? Map<*, *> ?: return null
            if (body["op"] == "getBmsName") return report["name"]?.toString().orEmpty().toByteArray(Charsets.UTF_8)
            val result = (device.codec as? Mm100DeviceCodec)?.result ?: 0
            return byteArrayOf(result.toByte()) + gson.toJson(report).toByteArray(Charsets.UTF_8)
        }

        /** The serial of the battery pack at this address (its dSrc in bmsDataList), or null. */
        private fun packAt(device: StandInDevice, address: Int): String? = synchronized(device.state) {
            (device.state["bmsDataList"] as? List<*>).orEmpty().mapNotNull { it as? Map<*, *> }
                .firstOrNull { (it["dSrc"] as? Number)?.toInt() == address }?.get("sn")?.toString()
        }
    }
}
