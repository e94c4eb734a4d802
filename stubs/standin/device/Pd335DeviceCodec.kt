/*
 * Stand-in for a PD335 power station's protocol (a host; not the maker's firmware), for
 * StandInDevice: its state is the display properties it reports (the fields of
 * Pd335Sys.DisplayPropertyUpload, by their proto names). A setting (command "254/17") is a
 * ConfigWrite, whose fields carry the numbers of the properties they set; the device takes them and
 * answers with its whole report. A read (the empty key, or "254/21") is answered with the report,
 * and a factory reset ("254/19") brings back the factory state and is answered with a
 * FactoryResetAck.
 */
package standin.device

import com.galrador.energyStorageModule.pd335.device.proto.Pd335Sys

class Pd335DeviceCodec : DeviceCodec {

    override fun decode(command: DeviceCommand): Map<String, Any?> = when (command.key) {
        WRITE -> {
            val written = Pd335Sys.DisplayPropertyUpload.parseFrom(command.body as ByteArray)
            written.allFields.entries.associate { it.key.name to it.value }
        }
        RESET -> FACTORY
        else -> emptyMap()
    }

    override fun encode(command: DeviceCommand, state: Map<String, Any?>): Any? =
        if (command.key == RESET) {
            Pd335Sys.FactoryResetAck.newBuilder().setSuccess(true).build().toByteArray()
        } else {
            report(state)
        }

    companion object {
        const val WRITE = "254/17"
        const val RESET = "254/19"

        /** A new device: half charged, outputs off, the limits at their widest. */
        val FACTORY: Map<String, Any?> = mapOf(
            "soc" to 50f,
            "ac_out_open" to false,
            "charge_up_limit" to 100,
            "charge_down_limit" to 0,
            "backup_soc" to 20,
            "beep_on" to true,
            "ac_frequency" to 60,
        )

        /** The state as the device reports it: a DisplayPropertyUpload. */
        fun report(state: Map<String, Any?>): ByteArray {
            val builder = Pd335Sys.DisplayPropertyUpload.newBuilder()
            val fields = Pd335Sys.DisplayPropertyUpload.getDescriptor()
            for ((name, value) in state) {
                val field = fields.findFieldByName(name) ?: continue
                if (value != null) builder.setField(field, value)
            }
            return builder.build().toByteArray()
        }
    }
}
