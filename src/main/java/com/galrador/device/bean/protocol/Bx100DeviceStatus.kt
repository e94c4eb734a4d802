/*
 * The BX100 state the app last heard from the device, for the BX100 screens to read. Reports are
 * flat JSON objects of "<module>.<key>" entries (the device reports what changed); update merges
 * each into everything reported so far and reads the main board's ("pd.") keys into pd.
 * The reports arrive with the answers to DeviceCommand's commands: over Bluetooth as the reply,
 * over MQTT on the device's topics, which follow(sn) listens to.
 */
package com.galrador.device.bean.protocol

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import command.DeviceCommandSender
import org.json.JSONObject

object Bx100DeviceStatus {
    private val gson = Gson()
    private val reported = JsonObject()

    var pd: Bx100PdBean = Bx100PdBean()
        private set

    @Synchronized
    fun update(report: JSONObject) {
        for ((key, value) in JsonParser.parseString(report.toString()).asJsonObject.entrySet()) {
            reported.add(key, value)
        }
        pd = gson.fromJson(reported, Bx100PdBean::class.java)
    }

    /** Takes the reports of device sn that arrive over MQTT. */
    fun follow(sn: String?) {
        DeviceCommandSender.getInstance().followReports(sn, "bx100") { update(it) }
    }
}
