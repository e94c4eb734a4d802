/*
 * The smart panel's channel commands on the stand-in device's side (StandInDevice's DeviceCodec;
 * a host, not the maker's firmware). A command is command set 11 with an id: 0x14 sets channel
 * chNum's current rating (cur), 0x1A its enable state (isEnable 1/0), 0x20 its name and icon
 * (info: chName, iconNum), 0x11 its power source control (ch, ctrlMode, sta), 0x10 its power source
 * (sta: 0 mains, 1 power station, 2 off; kept as "ch<n>.source"), 0x12 the split-phase
 * pairs (pairs: [[left, right], ...], kept as "splitPhase"; refused when a channel is outside 1..15
 * or used twice; over BLE: the count, then each pair's two channels), 0x51 / 0x52 a scheduled task
 * (taskIndex 0..9, type, frequency, start and end [y, m, d], days and mask bits, chargeLevel,
 * chargePower, timers [[startHour, startMin, endHour, endMin], ...]; kept as "task<index>", refused
 * without a time window or without a port / channel chosen), 0x53 deletes task taskIndex (kept as
 * null), 0x54 switches it on or off (open 1/0, kept as "task<index>.open"); timeTasks reports the
 * tasks it keeps as its heartbeat carries them. Over MQTT these are
 * the JSON command's fields; over BLE the frame's payload (channel byte first), which bleAnswer
 * reads into the same fields. The state keeps each channel's values as "ch<n>.<field>". A channel
 * outside 0..15 or a zero current is refused. The report is the values the command set; over BLE
 * the answer is the result byte (0 done, 1 refused).
 */
package standin.device

import blecommand.CommandPacket
import com.galrador.common.bean.device.common.TimerBean
import com.galrador.common.bean.device.smartpanel.TimeTaskBean
import java.nio.charset.StandardCharsets

class SmartPanelDeviceCodec : DeviceCodec {
    override fun decode(command: DeviceCommand): Map<String, Any?> {
        val body = command.body as? Map<*, *> ?: return emptyMap()
        if (command.key == "11/18") return splitPhase(body["pairs"] as? List<*>)
        if (command.key == "11/81" || command.key == "11/82") return task(body)
        val task = body["taskIndex"].asInt()
        if (command.key == "11/83" && task in 0..9) return mapOf("task$task" to null)
        if (command.key == "11/84" && task in 0..9) return mapOf("task$task.open" to (body["open"].asInt() == 1))
        val channel = (body["chNum"] ?: body["ch"]).asInt() ?: return emptyMap()
        if (channel !in 0..15) return emptyMap()
        return when (command.key) {
            "11/20" -> body["cur"].asInt()?.takeIf { it > 0 }?.let { mapOf("ch$channel.cur" to it) } ?: emptyMap()
            "11/26" -> mapOf("ch$channel.enable" to (body["isEnable"].asInt() == 1))
            "11/32" -> (body["info"] as? Map<*, *>)?.let {
                mapOf("ch$channel.name" to it["chName"]?.toString(), "ch$channel.icon" to it["iconNum"].asInt())
            } ?: emptyMap()
            "11/17" -> mapOf("ch$channel.ctrlMode" to body["ctrlMode"].asInt(), "ch$channel.sta" to body["sta"].asInt())
            "11/16" -> mapOf("ch$channel.source" to body["sta"].asInt())
            else -> emptyMap()
        }
    }

    override fun encode(command: DeviceCommand, state: Map<String, Any?>): Any? =
        if (command.isRead) state else decode(command).keys.associateWith { state[it] }

    private fun splitPhase(pairs: List<*>?): Map<String, Any?> {
        val channels = pairs.orEmpty().map { pair -> (pair as? List<*>).orEmpty().map { it.asInt() ?: 0 } }
        val all = channels.flatten()
        if (channels.any { it.size != 2 } || all.any { it !in 1..15 } || all.toSet().size != all.size) return emptyMap()
        return mapOf("splitPhase" to channels)
    }

    private fun task(body: Map<*, *>): Map<String, Any?> {
        val index = body["taskIndex"].asInt() ?: return emptyMap()
        val timers = (body["timers"] as? List<*>).orEmpty().map { window -> (window as? List<*>).orEmpty().map { it.asInt() ?: 0 } }
        if (index !in 0..9 || timers.isEmpty() || (body["mask"].asInt() ?: 0) == 0) return emptyMap()
        val fields = listOf("type", "frequency", "days", "mask", "chargeLevel", "chargePower").associateWith { body[it].asInt() }
        val dates = listOf("start", "end").associateWith { key -> (body[key] as? List<*>).orEmpty().map { it.asInt() } }
        return mapOf("task$index" to fields + dates + ("timers" to timers))
    }

    companion object {
        private fun Any?.asInt(): Int? = (this as? Number)?.toInt() ?: this?.toString()?.toDoubleOrNull()?.toInt()

        private fun ints(value: Any?): List<Int> = (value as? List<*>).orEmpty().map { it.asInt() ?: 0 }

        /** The panel's heartbeat's task slots from what it keeps (null: an empty slot), with the type each task was sent. */
        fun timeTasks(state: Map<String, Any?>): List<TimeTaskBean?> = (0..9).map { index ->
            (state["task$index"] as? Map<*, *>)?.let { task ->
                TimeTaskBean().apply {
                    type = task["type"].asInt() ?: 0
                    isOpen = state["task$index.open"] != false
                    frequency = task["frequency"].asInt() ?: 0
                    start = ints(task["start"])
                    end = ints(task["end"])
                    days = task["days"].asInt() ?: 0
                    mask = task["mask"].asInt() ?: 0
                    task["chargeLevel"].asInt()?.let { chargeLevel = it }
                    task["chargePower"].asInt()?.let { chargePower = it }
                    timers = (task["timers"] as? List<*>).orEmpty().map { ints(it).let { w -> TimerBean(w[0], w[1], w[2], w[3]) } }
                }
            }
        }.dropLastWhile { it == null }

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
                0x10 -> mapOf("chNum" to p[0], "sta" to p[1])
                0x12 -> mapOf("pairs" to (0 until p[0]).map { listOf(p[1 + 2 * it], p[2 + 2 * it]) })
                0x51, 0x52 -> mapOf("taskIndex" to p[0], "type" to p[1], "frequency" to p[2],
                    "start" to listOf(2000 + p[3], p[4], p[5]), "end" to listOf(2000 + p[6], p[7], p[8]),
                    "days" to (p[9] or (p[10] shl 8) or (p[11] shl 16) or (p[12] shl 24)), "mask" to (p[13] or (p[14] shl 8)),
                    "chargeLevel" to p[15], "chargePower" to (p[16] or (p[17] shl 8)),
                    "timers" to (0 until p[18]).map { i -> (0..3).map { p[19 + 4 * i + it] } })
                0x53 -> mapOf("taskIndex" to p[0])
                0x54 -> mapOf("taskIndex" to p[0], "open" to p[1])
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
