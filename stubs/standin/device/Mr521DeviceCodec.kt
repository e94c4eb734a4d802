/*
 * Stand-in for an MR521-family storage device's protocol (a host; not the maker's firmware), for
 * StandInDevice: its state is its display properties, named as StandardProtocolMr521's Java names
 * them (atsAcOutSet, flowInfoAcHvOut, plugInInfo5P8DsgChg, ...). A settings write (key "254/17", a
 * ConfigWrite) sets the properties it carries (cfg_<name> sets <name>; the few named otherwise are
 * in WRITE_TO_PROPERTY; the 24 V class's current sets pvDcChgSettingList, a map of voltage class to
 * amps); a power command ("254/3") sets devPowerOff; a factory reset ("254/5") forgets every
 * setting ever written. Every command, and a read, is answered with the whole display-property
 * report (a DisplayPropertyUpload under "254/21"), as the device reports after a change; the power
 * and reset commands are acked first (a CommandAck under their own key).
 */
package standin.device

import com.galrador.energyStorageModule.proto.StandardProtocolMr521.CommandAck
import com.galrador.energyStorageModule.proto.StandardProtocolMr521.ConfigWrite
import com.galrador.energyStorageModule.proto.StandardProtocolMr521.DevicePowerSet
import com.galrador.energyStorageModule.proto.StandardProtocolMr521.DisplayPropertyUpload
import com.galrador.energyStorageModule.proto.StandardProtocolMr521.PV_CHG_VOL_SPEC
import com.galrador.energyStorageModule.proto.StandardProtocolMr521.PvDcChgSetting
import com.galrador.energyStorageModule.proto.StandardProtocolMr521.PvDcChgSettingList
import com.google.protobuf.Descriptors.FieldDescriptor

class Mr521DeviceCodec : DeviceCodec {

    override fun decode(command: DeviceCommand): Map<String, Any?> {
        val body = command.body as? ByteArray ?: return emptyMap()
        return when (command.key) {
            CONFIG_WRITE -> {
                val changes = LinkedHashMap<String, Any?>()
                for ((field, value) in ConfigWrite.parseFrom(body).allFields) {
                    if (value is PvDcChgSetting) changes[PV_LIST] = mapOf(value.pvChgVolSpec.number to value.pvChgAmpLimit)
                    else changes[propertyOf(field)] = value
                }
                changes
            }
            POWER -> mapOf("devPowerOff" to DevicePowerSet.parseFrom(body).powerOff)
            RESET -> ConfigWrite.getDescriptor().fields.associate { field ->
                (if (field.javaType == FieldDescriptor.JavaType.MESSAGE) PV_LIST else propertyOf(field)) to null
            }
            else -> emptyMap()
        }
    }

    override fun encode(command: DeviceCommand, state: Map<String, Any?>): Any? {
        val answer = LinkedHashMap<String, Any?>()
        if (command.key == POWER || command.key == RESET) answer[command.key] = CommandAck.newBuilder().setResult(true).build().toByteArray()
        answer[DISPLAY_PROPERTY] = report(state)
        return answer
    }

    companion object {
        const val CONFIG_WRITE = "254/17"
        const val DISPLAY_PROPERTY = "254/21"
        const val POWER = "254/3"
        const val RESET = "254/5"
        private const val PV_LIST = "pvDcChgSettingList"

        /** The settings whose property has another name than the setting's. */
        private val WRITE_TO_PROPERTY = mapOf(
            "cfg_ac_hv_out_open" to "flow_info_ac_hv_out",
            "cfg_ac_lv_out_open" to "flow_info_ac_lv_out",
            "cfg_dc_out_open" to "flow_info_dc_out",
            "cfg_min_dsg_soc" to "cms_min_dsg_soc",
            "cfg_max_chg_soc" to "cms_max_chg_soc",
            "cfg_beep_en" to "en_beep",
        )

        private fun propertyOf(field: FieldDescriptor): String =
            javaName(WRITE_TO_PROPERTY[field.name] ?: field.name.removePrefix("cfg_"))

        /** A field's name as the generated Java code has it: lower camel case, a capital after a digit. */
        private fun javaName(name: String): String {
            val out = StringBuilder()
            var upper = false
            for (c in name) {
                if (c == '_') {
                    upper = true
                    continue
                }
                out.append(if (upper) c.uppercaseChar() else c)
                upper = c.isDigit()
            }
            return out.toString()
        }

        /** The display-property report of the state. */
        fun report(state: Map<String, Any?>): ByteArray {
            val builder = DisplayPropertyUpload.newBuilder()
            for (field in DisplayPropertyUpload.getDescriptor().fields) {
                val value = state[javaName(field.name)] ?: continue
                when (field.javaType) {
                    FieldDescriptor.JavaType.INT -> (value as? Number)?.let { builder.setField(field, it.toInt()) }
                    FieldDescriptor.JavaType.FLOAT -> (value as? Number)?.let { builder.setField(field, it.toFloat()) }
                    FieldDescriptor.JavaType.BOOLEAN, FieldDescriptor.JavaType.STRING -> builder.setField(field, value)
                    FieldDescriptor.JavaType.MESSAGE -> (value as? Map<*, *>)?.let { classes ->
                        builder.pvDcChgSettingList = PvDcChgSettingList.newBuilder().addAllListInfo(classes.map { (spec, amps) ->
                            PvDcChgSetting.newBuilder().setPvChgVolSpec(PV_CHG_VOL_SPEC.forNumber((spec as Number).toInt()))
                                .setPvChgAmpLimit((amps as Number).toInt()).build()
                        }).build()
                    }
                    else -> {}
                }
            }
            return builder.build().toByteArray()
        }
    }
}
