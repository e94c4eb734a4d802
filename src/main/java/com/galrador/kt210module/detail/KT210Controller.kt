/*
 * Sends the KT210's commands to the open device (UserSession): each is a JSON object of the
 * command's parameters, addressed by the air-conditioner module's command set and the command's id,
 * sent over Bluetooth (request type 3, DeviceCommandManager) or over MQTT (DeviceCommandSender). The
 * device answers with a report of what changed, which KT210DeviceStatus takes. The KT210 popups name
 * it KT210Controller and the setting screens KT210ControlModel: one sender for both.
 */
package com.galrador.kt210module.detail

import com.galrador.common.utils.CacheSettingUtils
import com.galrador.kt210module.bean.KT210DeviceStatus
import command.DeviceCommandManager
import command.DeviceCommandSender
import session.UserSession

class KT210Controller {

    /** 2 standby, 3 power off. */
    fun setPowerState(state: Int) = send(ID_POWER, mapOf("powerMode" to state))

    /** The power-off timer: minutes, and 1 to run it. */
    fun setTimer(minutes: Int, enable: Int) = send(ID_TIMER, mapOf("timeSet" to minutes, "timeEn" to enable))

    /** 3 manual, 2 eco, 0 max, 1 sleep. */
    fun setMode(subMode: Int) = send(ID_SUB_MODE, mapOf("subMode" to subMode))

    /** The new drain flags (wteFthEn): bit 0 auto drain, bit 1 drain off. */
    fun setDrainMode(flags: Int) {
        CacheSettingUtils.putValue("drainage_free", flags)
        send(ID_DRAIN, mapOf("wteFthEn" to flags))
    }

    /** 0 room temperature, 1 air outlet. */
    fun setTempDisplay(display: Int) {
        CacheSettingUtils.putValue("temp_show_type", display)
        send(ID_TEMP_DISPLAY, mapOf("tempDisplay" to display))
    }

    fun setScreenStandbyTime(seconds: Int) = send(ID_SCREEN_TIMEOUT, mapOf("screenTimeout" to seconds))

    /** 0 Celsius, 1 Fahrenheit. */
    fun setTempUnit(unit: Int) = send(ID_TEMP_UNIT, mapOf("tempSys" to unit))

    fun setAmbientLight(state: Int) = send(ID_AMBIENT_LIGHT, mapOf("rgbState" to state))

    fun setBeepFlag(beep: Int) = send(ID_BEEP, mapOf("beepEn" to beep))

    private fun send(id: Int, params: Map<String, Any>) {
        val session = UserSession.getInstance()
        if (session.deviceType == 3) {
            DeviceCommandManager.getInstance().send(CMD_SET, id, params) { KT210DeviceStatus.update(it) }
        } else {
            KT210DeviceStatus.follow(session.currentSn)
            DeviceCommandSender.getInstance().send(CMD_SET, id, params)
        }
    }

    companion object {
        /** The command set of the KT210's air-conditioner module. */
        const val CMD_SET = 0x42
        const val ID_POWER = 1
        const val ID_TIMER = 2
        const val ID_SUB_MODE = 3
        const val ID_DRAIN = 4
        const val ID_TEMP_DISPLAY = 5
        const val ID_SCREEN_TIMEOUT = 6
        const val ID_TEMP_UNIT = 7
        const val ID_AMBIENT_LIGHT = 8
        const val ID_BEEP = 9
    }
}
