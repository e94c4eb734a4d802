/*
 * Stand-in for a YJ751 storage device's protocol (a host; not the maker's firmware), for
 * StandInDevice: its state is the fields of its two reports, by their proto names. A setting
 * (command "254/17") is an APPParaSet whose fields name the report fields they set; battery_heating,
 * ac_switch and usb_switch are kept as they are and reported as their bits of bms_mode_set and
 * show_flag.
 * Every command is answered with both reports of the state after it: the show report as "254/21",
 * the parameter report as "254/22".
 */
package standin.device

import com.galrador.energyStorageModule.proto.Yj751Sys
import com.google.protobuf.Message

class Yj751DeviceCodec : DeviceCodec {

    override fun decode(command: DeviceCommand): Map<String, Any?> =
        if (command.key == WRITE) {
            Yj751Sys.APPParaSet.parseFrom(command.body as ByteArray).allFields.entries.associate { it.key.name to it.value }
        } else {
            emptyMap()
        }

    override fun encode(command: DeviceCommand, state: Map<String, Any?>): Any? {
        val reported = HashMap(state)
        reported["show_flag"] = withBit(withBit(state["show_flag"], 0, state["ac_switch"]), 5, state["usb_switch"])
        reported["bms_mode_set"] = withBit(state["bms_mode_set"], 0, state["battery_heating"])
        return linkedMapOf(
            SHOW_REPORT to fill(Yj751Sys.APPShowHeartbeatReport.newBuilder(), reported),
            PARA_REPORT to fill(Yj751Sys.APPParaHeartbeatReport.newBuilder(), reported),
        )
    }

    private fun withBit(word: Any?, bit: Int, on: Any?): Int {
        val value = (word as? Int) ?: 0
        return when (on) {
            1 -> value or (1 shl bit)
            0 -> value and (1 shl bit).inv()
            else -> value
        }
    }

    private fun fill(builder: Message.Builder, state: Map<String, Any?>): ByteArray {
        for ((name, value) in state) {
            val field = builder.descriptorForType.findFieldByName(name) ?: continue
            if (value != null) builder.setField(field, value)
        }
        return builder.build().toByteArray()
    }

    companion object {
        const val WRITE = "254/17"
        const val SHOW_REPORT = "254/21"
        const val PARA_REPORT = "254/22"

        /** A new device: half charged, AC charging at 1500 W and 3000 W, limits at their widest. */
        val FACTORY: Map<String, Any?> = mapOf(
            "soc" to 50,
            "chg_c20_set_watts" to 1500,
            "chg_5p8_set_watts" to 3000,
            "chg_max_soc" to 100,
            "dsg_min_soc" to 0,
            "sys_backup_soc" to 20,
            "ac_out_freq" to 60,
            "ac_standby_mins" to 0,
            "area" to 1,
        )
    }
}
