/*
 * The PR708 family over the cloud: sends its setting commands as JSON (MqttCommandSender) to the
 * session's device, and keeps the device's reported properties. requestIotData asks the device for
 * all of them; every answer and report is merged into the latest snapshot, which is posted on the
 * EventBus as an IOTDataBean for the open screen. When the device goes offline an
 * IotDisconnectEvent is posted instead.
 */
package com.galrador.energyStorageModule.util

import com.galrador.base.utils.LogUtils
import com.galrador.common.bean.device.mr330.IOTDataBean
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.corebiz.mqtt.MqttCommandSender
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.energyStorageModule.util.Pr708Commands.flag
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import event.IotDisconnectEvent
import mqtt.IncomingMessage
import mqtt.MqttDeviceCallbackBase
import org.greenrobot.eventbus.EventBus
import session.UserSession

class IotCommandUtil private constructor() {

    private val gson = Gson()
    private var listener: DeviceListener? = null
    private var snapshot = JsonObject()

    private fun send(cmdId: Int, vararg fields: Pair<String, Any>) {
        val params = linkedMapOf<String, Any>("cmdSet" to Pr708Commands.CMD_SET, "id" to cmdId)
        fields.forEach { params[it.first] = it.second }
        MqttCommandSender.getInstance().send(params, UserSession.getInstance().getDeviceSn())
    }

    fun setScreenStandbyTime(seconds: Int) = send(Pr708Commands.SCREEN_STANDBY, "pdlcdOffSec" to seconds)

    fun setDeviceStandbyTime(minutes: Int) = send(Pr708Commands.DEVICE_STANDBY, "pdstandbyMin" to minutes)

    /** The device keeps a quiet flag: 0 beeps, 1 is silent. */
    fun setBeep(enabled: Boolean) = send(Pr708Commands.BEEP, "mpptbeepState" to if (enabled) 0 else 1)

    fun setAcAutoOut(enabled: Boolean, minSoc: Int) =
        send(Pr708Commands.AC_AUTO_OUT, "pdacAutoOutConfig" to flag(enabled), "pdminAcAutoOutSoc" to minSoc)

    fun setAutoAc(enabled: Boolean, minSoc: Int) =
        send(Pr708Commands.AUTO_AC, "pdacAutoOnCfg" to flag(enabled), "pdminAcAutoOnSoc" to minSoc)

    fun setBackupReserve(enabled: Boolean, soc: Int) =
        send(Pr708Commands.BACKUP_RESERVE, "pdwatchIsConfig" to flag(enabled), "pdbpPowerSoc" to soc)

    @JvmOverloads
    fun disableAutomation(type: Int, enable: Int = 0) =
        send(Pr708Commands.DISABLE_AUTOMATION, "automationType" to type, "automationEnable" to enable)

    fun resetDevice() = send(Pr708Commands.RESET)

    fun setChargeUpLimit(soc: Int) = send(Pr708Commands.CHARGE_UP_LIMIT, "bmsEmsStatusmaxChargeSoc" to soc)

    fun setChargeDownLimit(soc: Int) = send(Pr708Commands.CHARGE_DOWN_LIMIT, "bmsEmsStatusminDsgSoc" to soc)

    fun setOilOpenSoc(soc: Int) = send(Pr708Commands.OIL_OPEN_SOC, "bmsEmsStatusminOpenOilEb" to soc)

    fun setOilCloseSoc(soc: Int) = send(Pr708Commands.OIL_CLOSE_SOC, "bmsEmsStatusmaxCloseOilEb" to soc)

    fun setAcChargePower(watts: Int) = send(Pr708Commands.AC_CHARGE_POWER, "mpptcfgChgWatts" to watts)

    fun setCarChargeCurrent(milliAmps: Int) = send(Pr708Commands.CAR_CHARGE_CURRENT, "mpptdcChgCurrent" to milliAmps)

    /** Both car inputs' charge currents: the DC input's, then the second input's. */
    fun setCarChargeCurrents(dcMilliAmps: Int, secondMilliAmps: Int) =
        send(Pr708Commands.CAR_CHARGE_CURRENTS, "mpptdcChgCurrent" to dcMilliAmps, "mpptpv2DcChgCurrent" to secondMilliAmps)

    fun setGfci(enabled: Boolean) = send(Pr708Commands.GFCI, "invcfgGfciEnable" to flag(enabled))

    fun setScreenBrightness(percent: Int) = send(Pr708Commands.SCREEN_BRIGHTNESS, "pdlcdBrightness" to percent)

    fun setDcChargeMode(mode: Int) = send(Pr708Commands.DC_CHARGE_MODE, "mpptcfgChgType" to mode)

    fun setDcStandbyTime(minutes: Int) = send(Pr708Commands.DC_STANDBY, "mpptcarStandbyMin" to minutes)

    fun setAcStandbyTime(minutes: Int) = send(Pr708Commands.AC_STANDBY, "mpptacStandbyMins" to minutes)

    /** The frequency code: 1 is 50 Hz, 2 is 60 Hz. */
    fun setAcFrequency(code: Int) = send(Pr708Commands.AC_FREQUENCY, "mpptcfgAcOutFreq" to code)

    fun setXBoost(enabled: Boolean) = send(Pr708Commands.X_BOOST, "mpptcfgAcXboost" to flag(enabled))

    /** Listens to the session's device (once per device) and asks it for all its properties. */
    @Synchronized
    fun requestIotData() {
        val sn = UserSession.getInstance().getDeviceSn() ?: return
        if (listener?.sn != sn) {
            listener?.let { MqttClient.getInstance().removeCallback(it) }
            snapshot = JsonObject()
            listener = DeviceListener(sn).also { MqttClient.getInstance().addCallback(it) }
            MqttSubscribeUtil.subscribeDevice(sn)
        }
        MqttClient.getInstance().publish(sn, MqttSubscribeUtil.thingTopic(sn, "get"), ByteArray(0))
    }

    @Synchronized
    private fun merge(properties: JsonObject): IOTDataBean {
        properties.entrySet().forEach { snapshot.add(it.key, it.value) }
        return gson.fromJson(snapshot, IOTDataBean::class.java)
    }

    private inner class DeviceListener(sn: String) : MqttDeviceCallbackBase(sn) {
        override fun onOnlineStatus(topic: String?, onLine: Boolean) {
            UserSession.getInstance().setDeviceOnline(onLine)
            if (!onLine) EventBus.getDefault().post(IotDisconnectEvent())
        }

        override fun onDeviceMessage(topic: String, message: IncomingMessage) {
            val json = try {
                JsonParser.parseString(String(message.payload, Charsets.UTF_8))
            } catch (e: Exception) {
                LogUtils.w(TAG, "not a property report on $topic")
                return
            }
            if (!json.isJsonObject) return
            val body = json.asJsonObject
            // Replies carry the properties under "data"; reports are the properties themselves.
            val properties = if (topic.endsWith("_reply")) body.getAsJsonObject("data") ?: return else body
            EventBus.getDefault().post(merge(properties))
        }
    }

    companion object {
        private const val TAG = "IotCommandUtil"
        private val INSTANCE = IotCommandUtil()

        @JvmStatic
        fun getInstance(): IotCommandUtil = INSTANCE
    }
}
