/*
 * The DeviceCodec of the stand-in WN511 devices (a host, not the maker's firmware): their protocol
 * as the wn100module code speaks it, protobuf in a Common.Header. A smart socket (socket = true)
 * takes command set 2: the switch (129), the brightness (130) and the maximum current (131); a
 * micro-inverter takes command set 20: the permanent watts (129), the supply priority (130) and the
 * battery's lower (132) and upper (133) limits; both take a timed task (20/140, Wn511Automation),
 * kept in its slot ("task.<index>") and acknowledged with itself. Each other command is kept in the
 * state, and every other command or read is answered with the device's heartbeat as it now is: the socket's switch state and power
 * (its "load", tenths of a watt, while on; 0 while off), the inverter's solar inputs ("pv1Watts",
 * "pv2Watts", tenths of a watt) and settings.
 */
package standin.device

import com.galrador.common.proto.Wn511Sys
import com.galrador.wn100module.pb.Wn511Automation
import com.galrador.wn100module.pb.Wn511SocketSys

class Wn511DeviceCodec(private val socket: Boolean) : DeviceCodec {

    override fun decode(command: DeviceCommand): Map<String, Any?> {
        val body = command.body as? ByteArray ?: return emptyMap()
        return when (command.key) {
            "2/129" -> mapOf("switch" to Wn511SocketSys.plug_switch_message.parseFrom(body).plugSwitch)
            "2/130" -> mapOf("brightness" to Wn511SocketSys.brightness_pack.parseFrom(body).brightness)
            "2/131" -> mapOf("maxCur" to Wn511SocketSys.max_cur_pack.parseFrom(body).maxCur)
            "20/129" -> mapOf("permanentWatts" to Wn511Sys.permanent_watts_pack.parseFrom(body).permanentWatts)
            "20/130" -> mapOf("supplyPriority" to Wn511Sys.supply_priority_pack.parseFrom(body).supplyPriority)
            "20/132" -> mapOf("lowerLimit" to Wn511Sys.bat_lower_pack.parseFrom(body).lowerLimit)
            "20/133" -> mapOf("upperLimit" to Wn511Sys.bat_lower_pack.parseFrom(body).lowerLimit)
            "20/140" -> mapOf("task.${Wn511Automation.timetask_set_message.parseFrom(body).taskIndex}" to body)
            else -> emptyMap()
        }
    }

    override fun encode(command: DeviceCommand, state: Map<String, Any?>): Any? {
        if (command.key == "20/140") return command.body
        fun int(key: String, default: Int = 0) = (state[key] as? Number)?.toInt() ?: default
        if (socket) {
            val on = state["switch"] == true
            return Wn511SocketSys.plug_heartbeat_pack.newBuilder()
                .setSwitchSta(on)
                .setWatts(if (on) int("load", 1000) else 0)
                .setBrightness(int("brightness"))
                .setMaxCur(int("maxCur", 16))
                .build().toByteArray()
        }
        val pv1 = int("pv1Watts")
        val pv2 = int("pv2Watts")
        return Wn511Sys.inverter_heartbeat.newBuilder()
            .setPv1InputWatts(pv1)
            .setPv2InputWatts(pv2)
            .setInvOutputWatts(minOf(pv1 + pv2, int("permanentWatts", 800) * 10))
            .setPermanentWatts(int("permanentWatts", 800))
            .setSupplyPriority(int("supplyPriority"))
            .setLowerLimit(int("lowerLimit", 10))
            .setUpperLimit(int("upperLimit", 100))
            .build().toByteArray()
    }
}
