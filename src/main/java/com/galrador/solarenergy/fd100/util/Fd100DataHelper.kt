/*
 * Keeps fd100 state for the whole process in a singleton: the detail bean, the report pack, a
 * selected index, an initialized flag, weather info, a code set and a map from serial number to
 * BLE address. Scene and temperature-unit choices are saved per device through SpUtils, under a
 * fixed prefix plus the serial number. resetSettings removes both of those entries for the current
 * device. reset only restores the detail bean and the selected index, leaving every other field
 * unchanged.
 */
package com.galrador.solarenergy.fd100.util

import android.text.TextUtils
import com.galrador.base.AppContext
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.common.weather.WeatherInfoBean
import com.galrador.solarenergy.R
import com.galrador.solarenergy.fd100.bean.Fd100DetailBean
import com.galrador.solarenergy.fd100.bean.SceneType
import com.galrador.solarenergy.fd100.bean.proto.Fd100Sys
import core.TemperatureUtils
import session.UserSession

/**
 * description: fd100模块用到的通用值
 */
object Fd100DataHelper {
    private var detailBean: Fd100DetailBean = Fd100DetailBean()
    private var reportPack: Fd100Sys.EfFd100ReportPack? = null
    /**
     * -1 stands for no selection, and reset returns the index to it.
     */
    private var selectedIndex: Int = -1
    private var initialized: Boolean = false
    /**
     * Held only in memory. getBleAddressMap returns this same map, so callers can change it
     * directly.
     */
    private val bleAddressMap = mutableMapOf<String, String>()
    private var weatherInfo: WeatherInfoBean? = null//天气信息
    //温度单位
    const val TEMP_UNIT_KEY_PREFIX = "fd100_temp_unit_"
    const val TEMP_USER_SET_KEY = "FD100_TEMP_USER_SET"

    /**
     * These are the starting contents of the set. setCodeSet replaces the whole set instead of
     * adding to it.
     */
    private var codeSet = hashSetOf(0,4,101,102,103,106,107,201,202,206,
        207,210,211,301,302,303,304,305,400)

    //场景
    const val SCENE_CITY = 1
    const val SCENE_COUNTRY_YARD = 2

    const val MAX_DEVICE_COUNT = 10

    fun reset() {
        detailBean = Fd100DetailBean()
        selectedIndex = -1
    }

    /**
     * Returns "" for an empty sn and for an unknown one. A stored address is never empty, because
     * saveBleAddress skips empty values.
     */
    fun getBleAddress(sn: String): String? {
        if (TextUtils.isEmpty(sn)) {
            return ""
        }
        if (bleAddressMap.containsKey(sn)) {
            return bleAddressMap[sn]
        }
        return ""
    }

    fun getBleAddressMap(): MutableMap<String, String> {
        return bleAddressMap
    }

    fun getDetailBean() = detailBean

    fun getReportPack() = reportPack

    fun getSelectedIndex() = selectedIndex

    fun getScene(sn: String): Int {
        val sceneKey = "fd100_device_scene_" + sn
        return SpUtils.getInstance().getInt(sceneKey)
    }

    fun getCodeSet() = codeSet

    fun getWeatherInfo(): WeatherInfoBean? {
        return weatherInfo
    }

    /**
     * True only when the stored value is exactly SCENE_CITY.
     */
    fun isCityScene(sn: String): Boolean {
        return (SCENE_CITY == getScene(sn))
    }

    /**
     * An empty sn gives true. Otherwise the result comes only from the app-wide unit in
     * TemperatureUtils, so the value saved by setTempUnit is not read here.
     */
    fun isCelsius(sn: String): Boolean {
        if (TextUtils.isEmpty(sn)) {
            return true
        }
        return (TemperatureUtils.getTemperatureUnit() ==
                AppContext.getContext().getString(R.string.unit_cel))
    }

    fun isInitialized() = initialized

    /**
     * Empty input is ignored, and a later call for the same sn overwrites the earlier address.
     */
    fun saveBleAddress(sn: String, bleAddress: String) {
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(bleAddress)) {
            return
        }
        bleAddressMap[sn] = bleAddress
    }

    fun setDetailBean(detailBean: Fd100DetailBean) {
        this.detailBean = detailBean
    }

    fun setReportPack(reportPack: Fd100Sys.EfFd100ReportPack?) {
        this.reportPack = reportPack
    }

    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    fun setScene(sn: String, sceneType: SceneType) {
        val sceneKey = "fd100_device_scene_" + sn
        // Every SceneType other than COUNTRY_YARD is saved as SCENE_CITY, so only the values 1 and
        // 2 are ever stored.
        val scene = if (sceneType == SceneType.COUNTRY_YARD) {
            SCENE_COUNTRY_YARD
        } else {
            SCENE_CITY
        }
        SpUtils.getInstance().put(sceneKey, scene)
    }

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    /**
     * Stores the localized unit_cel or unit_fah string, not a boolean.
     */
    fun setTempUnit(sn: String, isCelsius: Boolean) {
        val tempUnitKey = TEMP_UNIT_KEY_PREFIX + sn

        if (isCelsius) {
            SpUtils.getInstance().put(
                tempUnitKey,
                AppContext.getContext().getString(R.string.unit_cel)
            )
        } else {
            SpUtils.getInstance().put(
                tempUnitKey,
                AppContext.getContext().getString(R.string.unit_fah)
            )
        }
    }

    fun setCodeSet(codeSet: HashSet<Int>) {
        this.codeSet = codeSet
    }

    fun setWeatherInfo(weatherInfo: WeatherInfoBean?) {
        this.weatherInfo = weatherInfo
    }

    /**
     * Both keys use the current session sn, so settings saved for other devices remain. The global
     * TEMP_USER_SET_KEY flag is not cleared here.
     */
    fun resetSettings() {
        SpUtils.getInstance().remove(TEMP_UNIT_KEY_PREFIX + UserSession.getInstance().getCurrentSn())
        SpUtils.getInstance().remove("fd100_device_scene_" + UserSession.getInstance().getCurrentSn())
    }

    fun isTempUserSet(): Boolean =
        SpUtils.getInstance().getBoolean(TEMP_USER_SET_KEY)

    /**
     * Sets a single flag for the whole app, which nothing in this object ever clears.
     */
    fun markTempUserSet() {
        SpUtils.getInstance().put(TEMP_USER_SET_KEY, true)
    }
}
