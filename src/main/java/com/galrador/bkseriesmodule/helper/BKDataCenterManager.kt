/*
 * Holds each BK device's reported state by serial number and gives its send center. follow(sn) listens
 * to the device's reports over MQTT (its property topic and the replies to commands) and merges
 * them into the state, telling the listeners of that device; the send center sends the device's
 * commands (grid power limit, timed power periods) as JSON commands of the BK command set.
 */
package com.galrador.bkseriesmodule.helper

import com.galrador.bkseriesmodule.bean.PowerManagerPowerBean
import command.DeviceCommandSender
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object BKDataCenterManager {

    const val CMD_SET = 0x60
    const val ID_POWER_LIMIT = 1
    const val ID_POWER_PERIODS = 2
    const val KEY_POWER_LIMIT = "powerLimit"
    const val KEY_MAX_POWER_LIMIT = "maxPowerLimit"
    const val KEY_PERIODS = "powerPeriods"
    const val KEY_PERIOD_LIMIT = "periodLimitPower"

    fun interface ReportListener {
        fun onReport(sn: String, changed: Set<String>)
    }

    private val states = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    private val listeners = CopyOnWriteArrayList<ReportListener>()

    @JvmStatic
    fun getState(sn: String): Map<String, Any?> = states[sn] ?: emptyMap()

    /** The device's send center; null without a serial number. */
    @JvmStatic
    fun getSendCenter(sn: String?): SendCenter? {
        if (sn.isNullOrEmpty()) return null
        return SendCenter(sn)
    }

    /** Starts listening to the device's reports (again after the MQTT link was released). */
    @JvmStatic
    fun follow(sn: String?) {
        if (sn.isNullOrEmpty()) return
        DeviceCommandSender.getInstance().followReports(sn, "BKDataCenterManager") { report -> merge(sn, report) }
    }

    @JvmStatic
    fun addReportListener(listener: ReportListener) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeReportListener(listener: ReportListener) {
        listeners.remove(listener)
    }

    private fun merge(sn: String, report: JSONObject) {
        val state = states.getOrPut(sn) { ConcurrentHashMap() }
        val changed = LinkedHashSet<String>()
        for (key in report.keys()) {
            val value = report.get(key)
            if (value == JSONObject.NULL) continue
            state[key] = toPlain(value)
            changed.add(key)
        }
        if (changed.isEmpty()) return
        for (listener in listeners) listener.onReport(sn, changed)
    }

    private fun toPlain(value: Any?): Any? = when (value) {
        is JSONArray -> (0 until value.length()).map { toPlain(value.get(it)) }
        is JSONObject -> value.keys().asSequence().associateWith { toPlain(value.get(it)) }
        else -> value
    }

    class SendCenter(val sn: String) {

        /** The grid power limit, in watts. */
        fun sendCurLimit(curLimit: Int) =
            DeviceCommandSender.getInstance().send(CMD_SET, ID_POWER_LIMIT, mapOf(KEY_POWER_LIMIT to curLimit), sn)

        /** The timed power periods and their overall limit, in watts. */
        fun sendPowerPeriods(periods: List<PowerManagerPowerBean>, limitPower: Int) {
            val list = periods.map {
                linkedMapOf(
                    "startHour" to it.startHour, "startMin" to it.startMin,
                    "endHour" to it.endHour, "endMin" to it.endMin, "power" to it.power
                )
            }
            DeviceCommandSender.getInstance().send(
                CMD_SET, ID_POWER_PERIODS, mapOf(KEY_PERIODS to list, KEY_PERIOD_LIMIT to limitPower), sn
            )
        }
    }
}
