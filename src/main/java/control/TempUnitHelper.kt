/*
 * Commands to a storage device named by its serial number (and, for a module of it, the module's
 * serial), sent over the cloud as JSON commands (Mr350Commands); and the settings of the device
 * linked over its own Wi-Fi hotspot (the direct link), each a request of DirectCommandSender named
 * by the setting, with the fields the device reports it under.
 */
package control

import com.galrador.energyStorageModule.util.Mr350Commands
import direct.DirectCommandSender

object TempUnitHelper {
    @JvmStatic
    fun setAcSwitch(state: Int, sn: String?) = Mr350Commands.sendCloud(sn, Mr350Commands.AC_SWITCH, state)

    @JvmStatic
    fun setDcSwitch(state: Int, sn: String?, moduleSn: String?) =
        Mr350Commands.sendCloud(sn, Mr350Commands.DC_SWITCH, state, mapOf("moduleSn" to moduleSn))

    private fun direct(action: String, vararg fields: Pair<String, Any>) = DirectCommandSender.send(action, hashMapOf(*fields))

    @JvmStatic
    fun factoryReset() = direct("factoryReset")

    @JvmStatic
    fun setBeep(mode: Int) = direct("setBeep", "beep" to mode)

    @JvmStatic
    fun setScreenBrightness(percent: Int) = direct("setLcdBrightness", "lcd_brightness" to percent)

    @JvmStatic
    fun setDeviceStandbyTime(minutes: Int) = direct("setStandbyTime", "standby_mode" to minutes)

    @JvmStatic
    fun setScreenStandbyTime(seconds: Int, productType: Int, productDetail: Int) =
        direct("setLcdOffSec", "lcd_off_sec" to seconds, "productType" to productType, "productDetail" to productDetail)

    @JvmStatic
    fun setXboost(open: Int) = direct("setXboost", "xboost" to open)

    @JvmStatic
    fun setAcStandbyTime(minutes: Int) = direct("setAcStandbyTime", "standby_mins" to minutes)

    @JvmStatic
    fun setAcChargePower(watts: Int) = direct("setAcChargePower", "cfg_slow_chg_watts" to watts)

    /** The frequency code: 1 is 50 Hz, 2 is 60 Hz. */
    @JvmStatic
    fun setAcFrequency(code: Int) = direct("setAcFrequency", "inv_cfg_out_freq" to code)

    @JvmStatic
    fun setCarChargeCurrent(milliAmps: Int, productType: Int, productDetail: Int) =
        direct("setCarChargeCurrent", "u32dcchg_current_cfg" to milliAmps, "productType" to productType, "productDetail" to productDetail)

    @JvmStatic
    fun setChargeUpLimit(soc: Int, productType: Int, productDetail: Int) =
        direct("setChargeUpLimit", "max_charge_soc" to soc, "productType" to productType, "productDetail" to productDetail)

    @JvmStatic
    fun setChargeDownLimit(soc: Int, productType: Int, productDetail: Int) =
        direct("setChargeDownLimit", "min_dsg_soc" to soc, "productType" to productType, "productDetail" to productDetail)

    @JvmStatic
    fun setOilOpenSoc(soc: Int, productType: Int, productDetail: Int) =
        direct("setOilOpenSoc", "min_open_oil_eb_soc" to soc, "productType" to productType, "productDetail" to productDetail)

    @JvmStatic
    fun setOilCloseSoc(soc: Int, productType: Int, productDetail: Int) =
        direct("setOilCloseSoc", "max_close_oil_eb_soc" to soc, "productType" to productType, "productDetail" to productDetail)

    @JvmStatic
    fun setAcAutoOut(enabled: Boolean, minSoc: Int) = direct("setAcAutoOutConfig", "acautooutConfig" to if (enabled) 1 else 0, "minAcoutSoc" to minSoc)

    @JvmStatic
    fun setChargeLimitSwitch(enabled: Boolean, soc: Int) = direct("setChargeLimitSwitch", "watthisconfig" to if (enabled) 1 else 0, "bppowerSoc" to soc)
}
