/*
 * Keeps an in-memory cache of integer setting values under string keys, each stamped with the
 * wall-clock time it was written. `putValue` records the value and its timestamp. Readers then
 * choose either any cached value (`getValueOrDefault`) or only one younger than a time window
 * (`getRecentValue`, `getValueWithinTimeout`). When the entry is missing or too old, they fall
 * back to the value the caller passes in. As a lifecycle observer, the object wipes the whole
 * cache when an owner it observes is destroyed, and because it is a singleton this affects every
 * caller.
 */
package com.galrador.common.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

object CacheSettingUtils : DefaultLifecycleObserver {

    const val chargeDownLimit = "charge_down_limit"
    const val stormMode = "storm_mode"
    const val wirelessGeneratorOnSoc = "wireless_generator_on_soc"
    const val upsSocStatus = "ups_soc_status"
    const val ecoTemp = "eco_temp"
    const val mergeSetTmp = "merge_set_tmp"
    const val wnPermanentWatts = "wn_permanent_watts"
    const val wnSupplyPriority = "wn_supply_priority"
    const val wnPowerProtection = "wn_power_protection"
    const val pd303ChargeLevelLow = "pd303_charge_level_low"
    const val backupReserve = "backup_reserve"
    const val operateMode = "operate_mode"
    const val wirelessGeneratorOffSoc = "wireless_generator_off_soc"
    const val lightSwitch = "light_switch"
    const val mh200SetTemp = "mh200_set_temp"
    const val leftSetTemp = "left_set_temp"
    const val powerState = "power_state"
    const val wnRatedPower = "wn_rated_power"
    const val wnSetBrightness = "wn_set_brightness"
    const val wnMeshEnable = "wn_mesh_enable"
    const val pd303ChargeLevelHigh = "pd303_charge_level_high"
    const val deviceStandbyTime = "device_standby_time"
    const val generatorAuto = "generator_auto"
    const val outputUnbypass = "output_unbypass"
    const val pd303OilPower = "pd303_oil_power"
    const val screenStandbyTime = "screen_standby_time"
    const val ft3003ConstantPowerHeatSetTemperature = "ft3003_constant_power_heat_set_temperature"
    const val acStandbyTime = "ac_standby_time"
    const val ft3003AutoAdjustHeatSetTemperatureOne = "ft3003_auto_adjust_heat_set_temperature_one"
    const val bleStandbyTime = "ble_standby_time"
    const val ft3003AutoAdjustHeatSetTemperatureTwo = "ft3003_auto_adjust_heat_set_temperature_two"
    const val dcStandbyTime = "dc_standby_time"
    const val ft3003ConstantSolarHeatSetTemperature = "ft3003_constant_solar_heat_set_temperature"
    const val dcChargeMode = "dc_charge_mode"
    const val disableBypass = "disable_bypass"
    const val lvWeakLight = "lv_weak_light"
    const val tempShowType = "temp_show_type"
    const val rightSetTemp = "right_set_temp"
    const val wnLightOpenState = "wn_light_open_state"
    const val acSetWatts = "ac_set_watts"
    const val bkwPowerManagePlug = "bkw_power_manage_plug"
    const val autoAc = "auto_ac"
    const val autoAcHv = "auto_ac_hv"
    const val screenLight = "screen_light"
    const val screenLightMode = "screen_light_mode"
    const val tempUnit = "temp_unit"
    const val fanValue = "fan_value"
    const val gfci = "gfci"
    const val wireless4g = "wireless_4g"
    const val bestMode = "best_mode"
    const val maintainMode = "maintain_mode"
    const val batteryHeating = "battery_heating"
    const val boxSwitch = "box_switch"
    const val parallelSwitch = "parallel_switch"
    const val acSaveEnergyMode = "ac_save_energy_mode"
    const val backUpEnable = "back_up_enable"
    const val hvWeakLight = "hv_weak_light"
    const val setTempValue = "set_temp_value"
    const val backUpSoc = "back_up_soc"
    const val drainageFree = "drainage_free"
    const val backupLevel = "backup_level"
    const val backupSwitch = "backup_switch"
    const val lowSocStatus = "low_soc_status"
    const val acSwitch = "ac_switch"
    const val generatorOnSoc = "generator_on_soc"
    const val atsMode = "ats_mode"
    const val pvPriority = "pv_priority"
    const val acHSwitch = "ac_h_switch"
    const val dcSwitch = "dc_switch"
    const val usbSwitch = "usb_switch"
    const val beep = "beep"
    const val acChargeMode = "ac_charge_mode"
    const val acChargePower = "ac_charge_power"
    const val powerOffMemory = "power_off_momory"
    const val ac5p8ChargePower = "ac_5p8_charge_power"
    const val acC20ChargePower = "ac_c20_charge_power"
    const val stormWarning = "storm_warning"
    const val generatorOffSoc = "generator_off_soc"
    const val carChargeCurrent = "car_charge_current"
    const val carChargeCurrent2 = "car_charge_current2"
    const val carChargeCurrent24v = "car_charge_current_24v"
    const val hybridModeOpen = "hybrid_mode_open"
    const val wnEmsSwitch = "wn_ems_switch"
    const val hybridModeSocMax = "hybrid_mode_soc_max"
    const val wnFeedProtect = "wn_feed_protect"
    const val careModeOpen = "care_mode_open"
    const val wnEnergyScheduling = "wn_energy_scheduling"
    const val careModeStartTime = "care_mode_start_time"
    const val ac305PlugAndPlay = "ac305_plug_and_play"
    const val oilClose = "oil_close"
    const val ac305IndicatorLight = "ac305_indicator_light"
    const val oliOpen = "oli_open"
    const val pd303ChargeSwitchPrefix = "pd303_charge_switch_"
    const val batteryMode = "battery_mode"
    const val pd303ChannelSwitchPrefix = "pd303_channel_switch_"
    const val oliEnable = "oli_enable"
    const val wirelessGeneratorAuto = "wireless_generator_auto"
    const val lowPr703SocStatus = "low_pr703_soc_status"
    const val pd303CircuitSwitchPrefix = "pd303_circuit_switch_"
    const val acFrequency = "ac_frequency"
    const val pd303CircuitModePrefix = "pd303_circuit_mode_"
    const val xBoost = "x-boost"
    const val pd303EpsMode = "pd303_eps_mode"
    const val bypassRelease = "bypass_release"
    const val pd303ChargePower = "pd303_charge_power"
    const val chargeUpLimit = "charge_up_limit"
    const val pd303MaxCurrent = "pd303_max_current"

    /**
     * Milliseconds. This is the fixed window for `getRecentValue` and the default window for
     * `getValueWithinTimeout`. The comparison is strict, so an entry exactly 3000 ms old already
     * counts as stale.
     */
    const val heartTimeoutMillis = 3000

    // key -> (value, time it was stored)
    val cacheMap: HashMap<String, Pair<Int, Long>> by lazy { HashMap<String, Pair<Int, Long>>() }

    /**
     * Empties every key at once. It is also reached through `onDestroy`.
     */
    fun clearAll() {
        cacheMap.clear()
    }

    /**
     * Does nothing for a null or empty key, or for a key that is not present. Otherwise it drops
     * that one entry, so later reads return the caller's fallback.
     */
    fun remove(key: String? = "") {
        if (key?.isNotEmpty() == true && cacheMap.isNotEmpty() && cacheMap.containsKey(key)) {
            cacheMap.remove(key)
        }
    }

    /**
     * Ignores the timestamp entirely. A value stored hours ago is still returned, and `heartValue`
     * is used only when the key was never stored or has been removed or cleared.
     */
    fun getValueOrDefault(key: String, heartValue: Int): Int {
        return cacheMap[key]?.first ?: heartValue
    }

    /**
     * Example: a value stored at time 10000 and read at 12500 gives an age of 2500, which is under
     * 3000, so the cached value is returned. Read at 13000, the age of 3000 is not under 3000, so
     * `heartValue` is returned.
     */
    fun getRecentValue(key: String, heartValue: Int): Int {
        val cache = cacheMap[key]
        return if (cache != null && System.currentTimeMillis() - cache.second < heartTimeoutMillis) {
            cache.first
        } else {
            heartValue
        }
    }

    /**
     * Same rule as `getRecentValue`, but the caller picks the window. The default converts 3000 to
     * Long, so omitting `timeout` behaves exactly like `getRecentValue`. With a timeout of 0 the
     * age can never be under it unless the clock moved backwards, so `heartValue` is returned.
     */
    fun getValueWithinTimeout(key: String, heartValue: Int, timeout: Long = heartTimeoutMillis.toLong()): Int {
        val cache = cacheMap[key]
        return if (cache != null && System.currentTimeMillis() - cache.second < timeout) {
            cache.first
        } else {
            heartValue
        }
    }

    /**
     * Replaces any earlier entry for the key and resets its timestamp. Writing the same value
     * again therefore renews its freshness for the timed readers.
     */
    fun setRecentValue(key: String, value: Int) = putValue(key, value)

    fun putValue(key: String, value: Int) {
        cacheMap[key] = Pair(value, System.currentTimeMillis())
    }

    /**
     * Runs only for owners this object has been added to as an observer. Clearing here means
     * values cached during that owner's lifetime are not served afterwards, and that applies to
     * all callers.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        CacheSettingUtils.clearAll()
    }
}
