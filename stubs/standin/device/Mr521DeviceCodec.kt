/*
 * Stand-in for an MR521-family storage device's protocol (a host; not the maker's firmware), for
 * StandInDevice: its state is its display properties, named as StandardProtocolMr521 names them
 * (atsAcOutSet, flowInfoAcHvOut, ...). A settings write (key "254/17", a ConfigWrite) sets the
 * properties it carries; every command, and a read, is answered with the whole display-property
 * report (a DisplayPropertyUpload under "254/21"), as the device reports after a change.
 */
package standin.device

import com.galrador.energyStorageModule.proto.StandardProtocolMr521.ConfigWrite
import com.galrador.energyStorageModule.proto.StandardProtocolMr521.DisplayPropertyUpload

class Mr521DeviceCodec : DeviceCodec {

    override fun decode(command: DeviceCommand): Map<String, Any?> {
        val body = command.body
        if (command.key != CONFIG_WRITE || body !is ByteArray) return emptyMap()
        val write = ConfigWrite.parseFrom(body)
        val changes = LinkedHashMap<String, Any?>()
        if (write.hasCfgAtsAcOutSet()) changes["atsAcOutSet"] = write.cfgAtsAcOutSet
        if (write.hasCfgAcHvOutOpen()) changes["flowInfoAcHvOut"] = write.cfgAcHvOutOpen
        if (write.hasCfgAcLvOutOpen()) changes["flowInfoAcLvOut"] = write.cfgAcLvOutOpen
        if (write.hasCfgDcOutOpen()) changes["flowInfoDcOut"] = write.cfgDcOutOpen
        if (write.hasCfgPvLvWeakLight()) changes["pvLvWeakLight"] = write.cfgPvLvWeakLight
        if (write.hasCfgDevStandbyTime()) changes["devStandbyTime"] = write.cfgDevStandbyTime
        if (write.hasCfgScreenOffTime()) changes["screenOffTime"] = write.cfgScreenOffTime
        if (write.hasCfgAcStandbyTime()) changes["acStandbyTime"] = write.cfgAcStandbyTime
        if (write.hasCfgDcStandbyTime()) changes["dcStandbyTime"] = write.cfgDcStandbyTime
        if (write.hasCfgBleStandbyTime()) changes["bleStandbyTime"] = write.cfgBleStandbyTime
        return changes
    }

    override fun encode(command: DeviceCommand, state: Map<String, Any?>): Any? = mapOf(DISPLAY_PROPERTY to report(state))

    companion object {
        const val CONFIG_WRITE = "254/17"
        const val DISPLAY_PROPERTY = "254/21"

        /** The display-property report of the state. */
        fun report(state: Map<String, Any?>): ByteArray = DisplayPropertyUpload.newBuilder().apply {
            (state["atsAcOutSet"] as? Number)?.let { atsAcOutSet = it.toInt() }
            (state["plugInInfo5P8DsgChg"] as? Number)?.let { plugInInfo5P8DsgChg = it.toInt() }
            (state["flowInfoAcHvOut"] as? Boolean)?.let { flowInfoAcHvOut = it }
            (state["flowInfoAcLvOut"] as? Boolean)?.let { flowInfoAcLvOut = it }
            (state["flowInfoDcOut"] as? Boolean)?.let { flowInfoDcOut = it }
            (state["pvLvWeakLight"] as? Boolean)?.let { pvLvWeakLight = it }
            (state["devStandbyTime"] as? Number)?.let { devStandbyTime = it.toInt() }
            (state["screenOffTime"] as? Number)?.let { screenOffTime = it.toInt() }
            (state["acStandbyTime"] as? Number)?.let { acStandbyTime = it.toInt() }
            (state["dcStandbyTime"] as? Number)?.let { dcStandbyTime = it.toInt() }
            (state["bleStandbyTime"] as? Number)?.let { bleStandbyTime = it.toInt() }
        }.build().toByteArray()
    }
}
