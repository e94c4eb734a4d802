/*
 * The MR500's settings over the cloud (request type 4): each setter is a JSON command (command set
 * 0x20, the storage family's ids) to the session's device, naming the board it addresses
 * ("moduleType": PD 2, EMS 3, inverter 4, MPPT 5) and carrying the fields it sets under the names
 * the device reports them in its status (DeviceCurBean).
 */
package com.galrador.energyStorageModule.mr500

import com.galrador.corebiz.mqtt.MqttCommandSender
import com.galrador.energyStorageModule.util.Pr708Commands
import session.UserSession

object MR500Store {
    private const val PD = 2
    private const val EMS = 3
    private const val INV = 4
    private const val MPPT = 5

    private fun send(moduleType: Int, cmdId: Int, vararg fields: Pair<String, Any>) {
        val params = linkedMapOf<String, Any>("cmdSet" to Pr708Commands.CMD_SET, "id" to cmdId, "moduleType" to moduleType)
        fields.forEach { params[it.first] = it.second }
        MqttCommandSender.getInstance().send(params, UserSession.getInstance().getDeviceSn())
    }

    @JvmStatic
    fun factoryReset() = send(PD, Pr708Commands.RESET)

    /** The beep mode: 0 beeps, 1 is quiet. */
    @JvmStatic
    fun setBeep(mode: Int) = send(PD, Pr708Commands.BEEP, "beep" to mode)

    @JvmStatic
    fun setScreenBrightness(percent: Int) = send(PD, Pr708Commands.SCREEN_BRIGHTNESS, "lcd_brightness" to percent)

    @JvmStatic
    fun setDeviceStandbyTime(minutes: Int) = send(PD, Pr708Commands.DEVICE_STANDBY, "standby_mode" to minutes)

    @JvmStatic
    fun setScreenStandbyTime(seconds: Int) = send(PD, Pr708Commands.SCREEN_STANDBY, "lcd_off_sec" to seconds)

    @JvmStatic
    fun setAcAutoOut(enabled: Boolean, minSoc: Int) =
        send(PD, Pr708Commands.AC_AUTO_OUT, "acautooutConfig" to Pr708Commands.flag(enabled), "minAcoutSoc" to minSoc)

    /** The charge limit kept in watt-hours (on or off) with its backup SOC. */
    @JvmStatic
    fun setChargeLimitSwitch(enabled: Boolean, soc: Int) =
        send(PD, Pr708Commands.BACKUP_RESERVE, "watthisconfig" to Pr708Commands.flag(enabled), "bppowerSoc" to soc)

    @JvmStatic
    fun setXboost(open: Int) = send(INV, Pr708Commands.X_BOOST, "xboost" to open)

    @JvmStatic
    fun setAcStandbyTime(minutes: Int) = send(INV, Pr708Commands.AC_STANDBY, "standby_mins" to minutes)

    @JvmStatic
    fun setAcChargePower(watts: Int) = send(INV, Pr708Commands.AC_CHARGE_POWER, "cfg_slow_chg_watts" to watts)

    /** The frequency code: 1 is 50 Hz, 2 is 60 Hz. */
    @JvmStatic
    fun setAcFrequency(code: Int) = send(INV, Pr708Commands.AC_FREQUENCY, "inv_cfg_out_freq" to code)

    @JvmStatic
    fun setCarChargeCurrent(milliAmps: Int) = send(MPPT, Pr708Commands.CAR_CHARGE_CURRENT, "u32dcchg_current_cfg" to milliAmps)

    @JvmStatic
    fun setChargeUpLimit(soc: Int) = send(EMS, Pr708Commands.CHARGE_UP_LIMIT, "max_charge_soc" to soc)

    @JvmStatic
    fun setChargeDownLimit(soc: Int) = send(EMS, Pr708Commands.CHARGE_DOWN_LIMIT, "min_dsg_soc" to soc)

    @JvmStatic
    fun setOilOpenSoc(soc: Int) = send(EMS, Pr708Commands.OIL_OPEN_SOC, "min_open_oil_eb_soc" to soc)

    @JvmStatic
    fun setOilCloseSoc(soc: Int) = send(EMS, Pr708Commands.OIL_CLOSE_SOC, "max_close_oil_eb_soc" to soc)
}
