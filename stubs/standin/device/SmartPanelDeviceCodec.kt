/*
 * The smart panel's channel commands on the stand-in device's side (StandInDevice's DeviceCodec;
 * a host, not the maker's firmware). A command is command set 11 with an id: 0x14 sets channel
 * chNum's current rating (cur), 0x1A its enable state (isEnable 1/0), 0x20 its name and icon
 * (info: chName, iconNum), 0x11 its power source control (ch, ctrlMode, sta). Over MQTT these are
 * the JSON command's fields; over BLE the frame's payload (channel byte first), which bleAnswer
 * reads into the same fields. The state keeps each channel's values as "ch<n>.<field>". A channel
 * outside 0..15 or a zero current is refused. The report is the values the command set; over BLE
 * the answer is the result byte (0 done, 1 refused).
 */
package standin.device

import blecommand.CommandPacket
import java.nio.charset.StandardCharsets

class SmartPanelDeviceCodec : DeviceCodec {
    override fun decode(command: DeviceCommand): Map<String, Any?> {
        val body = command.body as? Map<*, *> ?: return emptyMap()
        val channel = (body["chNum"] ?: body["ch"]).asInt() ?: return emptyMap()
        if (channel !in 0..15) return emptyMap()
        return when (command.key) {
            "11/20" -> body["cur"].asInt()?.takeIf { it > 0 }?.let { mapOf("ch$channel.cur" to it) } ?: emptyMap()
            "11/26" -> mapOf("ch$channel.enable" to (body["isEnable"].asInt() == 1))
            "11/32" -> (body["info"] as? Map<*, *>)?.let {
                mapOf("ch$channel.name" to it["chName"]?.toString(), "ch$channel.icon" to it["iconNum"].asInt())
            } ?: emptyMap()
            "11/17" -> mapOf("ch$channel.ctrlMode" to body["ctrlMode"].asInt(), "ch$channel.sta" to body["sta"].asInt())
            else -> emptyMap()
        }
    }

    override fun encode(command: DeviceCommand, state: Map<String, Any?>): Any? =
        if (command.isRead) state else decode(command).keys.associateWith { state[it] }

    private fun Any?.asInt(): Int? = (this as? Number)?.toInt() ?: this?.toString()?.toDoubleOrNull()?.toInt()

    companion object {
        /** The device's BLE side: a panel command (set 0x0B) read into fields, answered by its result byte. */
        fun bleAnswer(device: StandInDevice, packet: CommandPacket): ByteArray? {
            if (packet.cmdSet.toInt() != 0x0B) return null
            val p = packet.payload.map { it.toInt() and 0xFF }
            val id = packet.cmdId.toInt() and 0xFF
            val fields: Map<String, Any?> = when (id) {
                0x14 -> mapOf("chNum" to p[0], "cur" to p[1])
                0x1A -> mapOf("chNum" to p[0], "isEnable" to p[1])
                0x20 -> mapOf("chNum" to p[0], "info" to mapOf("iconNum" to p[1], "chName" to name(packet.payload)))
                0x11 -> mapOf("ch" to p[0], "ctrlMode" to p[1], "sta" to p[2])
                else -> return if (device.handle(DeviceCommand("", null)) == null) null else byteArrayOf(0)
            }
            val report = device.handle(DeviceCommand("11/$id", fields)) as? Map<*, *> ?: return null
            return byteArrayOf(if (report.isEmpty()) 1 else 0)
        }

        private fun name(payload: ByteArray): String {
            val bytes = payload.copyOfRange(2, payload.size)
            val end = bytes.indexOf(0).let { if (it < 0) bytes.size else it }
            return String(bytes, 0, end, StandardCharsets.UTF_8)
        }
    }
}
