/*
 * Stand-in for a PR708-family storage device's protocol (a host; not the maker's firmware), for
 * StandInDevice: its state is the properties it reports, named as the app reads them
 * (IOTDataBean). Over MQTT a JSON command's fields are the properties it sets (as
 * DeviceCodec.PLAIN takes them); over Bluetooth a command's key is "<cmdSet>/<cmdId>" and its
 * little-endian payload sets the property of that id. The reset command brings back the factory
 * state. pdStatus and mpptStatus are the boards' status packs the device sends over Bluetooth
 * after a change.
 */
package standin.device

class Pr708DeviceCodec : DeviceCodec {

    /** A Bluetooth command: the properties its payload fills, each with its width in bytes. */
    private val bleFields: Map<Int, List<Pair<String, Int>>> = mapOf(
        0x21 to listOf("pdlcdOffSec" to 2),
        0x22 to listOf("pdstandbyMin" to 2),
        0x23 to listOf("mpptbeepState" to 1),
        0x24 to listOf("pdacAutoOutConfig" to 1, "pdminAcAutoOutSoc" to 1),
        0x25 to listOf("pdacAutoOnCfg" to 1, "pdminAcAutoOnSoc" to 1),
        0x26 to listOf("pdwatchIsConfig" to 1, "pdbpPowerSoc" to 1),
        0x27 to listOf("automationType" to 1, "automationEnable" to 1),
        0x31 to listOf("bmsEmsStatusmaxChargeSoc" to 1),
        0x32 to listOf("bmsEmsStatusminDsgSoc" to 1),
        0x33 to listOf("bmsEmsStatusminOpenOilEb" to 1),
        0x34 to listOf("bmsEmsStatusmaxCloseOilEb" to 1),
        0x41 to listOf("mpptcfgChgWatts" to 2),
        0x42 to listOf("mpptdcChgCurrent" to 2),
        0x43 to listOf("mpptcfgChgType" to 1),
        0x44 to listOf("mpptcarStandbyMin" to 2),
        0x45 to listOf("mpptacStandbyMins" to 2),
        0x46 to listOf("mpptcfgAcOutFreq" to 1),
        0x47 to listOf("mpptcfgAcXboost" to 1),
        0x29 to listOf("pdlcdBrightness" to 1),
        0x49 to listOf("invcfgGfciEnable" to 1),
        0x48 to listOf("mpptdcChgCurrent" to 2, "mpptpv2DcChgCurrent" to 2),
    )

    override fun decode(command: DeviceCommand): Map<String, Any?> {
        val id = command.key.substringAfter('/').toIntOrNull()
        if (id == RESET) return FACTORY
        val body = command.body
        if (body !is ByteArray) return DeviceCodec.PLAIN.decode(command)
        val fields = bleFields[id] ?: return emptyMap()
        val changes = LinkedHashMap<String, Any?>()
        var at = 0
        for ((name, width) in fields) {
            var value = 0L
            for (i in 0 until width) value = value or ((body.getOrElse(at + i) { 0 }.toLong() and 0xff) shl (8 * i))
            changes[name] = value
            at += width
        }
        return changes
    }

    override fun encode(command: DeviceCommand, state: Map<String, Any?>): Any? =
        if (command.body is ByteArray) ByteArray(0) else DeviceCodec.PLAIN.encode(command, state)

    companion object {
        const val RESET = 0x28

        /** The properties after a factory reset. */
        val FACTORY: Map<String, Any?> = linkedMapOf(
            "pdlcdOffSec" to 300L, "pdstandbyMin" to 0L, "mpptbeepState" to 0L, "mpptcfgChgWatts" to 400L,
            "mpptdcChgCurrent" to 8000L, "mpptcfgChgType" to 0L, "mpptcarStandbyMin" to 0L, "mpptacStandbyMins" to 0L,
            "mpptcfgAcOutFreq" to 2L, "mpptcfgAcXboost" to 1L, "mpptcfgAcEnabled" to 0L, "pdacAutoOutConfig" to 0L,
            "pdacAutoOnCfg" to 0L, "pdwatchIsConfig" to 0L, "pdpvChgPrioSet" to 0L, "pdbpPowerSoc" to 20L, "bmsEmsStatusmaxChargeSoc" to 100L,
            "bmsEmsStatusminDsgSoc" to 0L, "bmsEmsStatusminOpenOilEb" to 0L, "bmsEmsStatusmaxCloseOilEb" to 100L,
        )

        private fun num(state: Map<String, Any?>, name: String): Int = (state[name] as? Number)?.toInt() ?: 0

        private fun u16(value: Int) = listOf((value and 0xff).toByte(), ((value shr 8) and 0xff).toByte())

        /** The PD board's status pack (its extended layout) for the state. */
        fun pdStatus(state: Map<String, Any?>): ByteArray = (u16(num(state, "pdlcdOffSec")) + u16(num(state, "pdstandbyMin")) +
            listOf(num(state, "mpptbeepState"), num(state, "pdwatchIsConfig"), num(state, "pdbpPowerSoc"),
                num(state, "pdacAutoOutConfig"), num(state, "pdminAcAutoOutSoc"), num(state, "pdacAutoOnCfg"),
                num(state, "pdminAcAutoOnSoc")).map { it.toByte() }).toByteArray()

        /** The MPPT board's status pack (its extended layout) for the state. */
        fun mpptStatus(state: Map<String, Any?>): ByteArray = (u16(num(state, "mpptdcChgCurrent")) +
            listOf(num(state, "mpptcfgChgType").toByte()) + u16(num(state, "mpptcarStandbyMin")) +
            listOf(num(state, "mpptcfgAcOutFreq").toByte(), num(state, "mpptcfgAcXboost").toByte()) +
            u16(num(state, "mpptcfgChgWatts")) + u16(num(state, "mpptacStandbyMins")) +
            listOf(num(state, "mpptcfgAcEnabled").toByte(), num(state, "mpptbeepState").toByte())).toByteArray()
    }
}
