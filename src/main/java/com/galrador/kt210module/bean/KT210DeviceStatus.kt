/*
 * The KT210 state the app last heard from the device, for the KT210 screens and popups to read.
 * Reports are flat JSON objects of "<module>.<key>" entries (the device reports what changed);
 * update merges each into everything reported so far and reads the "sac." keys into sac. The
 * reports arrive with the answers to KT210Controller's commands: over Bluetooth as the reply, over
 * MQTT on the device's topics, which follow(sn) listens to.
 */
package com.galrador.kt210module.bean

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import command.DeviceCommandSender
import org.json.JSONObject

object KT210DeviceStatus {
    private val gson = Gson()
    private val reported = JsonObject()

    var sac: KT210SACBean = KT210SACBean()
        private set

    private var followedSn: String? = null

    @Synchronized
    fun update(report: JSONObject) {
        for ((key, value) in JsonParser.parseString(report.toString()).asJsonObject.entrySet()) {
            reported.add(key, value)
        }
        sac = gson.fromJson(reported, KT210SACBean::class.java)
    }

    /** Takes the reports of device sn that arrive over MQTT. */
    fun follow(sn: String?) {
        synchronized(this) {
            if (followedSn != null && sn != followedSn) {
                reported.entrySet().map { it.key }.forEach { reported.remove(it) }
                sac = KT210SACBean()
            }
            followedSn = sn
        }
        DeviceCommandSender.getInstance().followReports(sn, "kt210") {
            synchronized(KT210DeviceStatus) { if (sn == followedSn) update(it) }
        }
    }
}
