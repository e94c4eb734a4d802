/*
 * The state one BK device last reported (its heartbeat), read by its serial number from
 * BKDataCenterManager: the grid power limit and its maximum, the timed power periods with their
 * overall limit, and the settings the system setting rows show. A value the device has not
 * reported reads as 0 (an empty list for the periods).
 */
package com.galrador.bkseriesmodule.helper

import com.galrador.bkseriesmodule.bean.PowerManagerPowerBean

open class BaseSnModel(val sn: String) {

    protected fun intOf(key: String): Int = (BKDataCenterManager.getState(sn)[key] as? Number)?.toInt() ?: 0

    fun getPowerLimit(): Int = intOf(BKDataCenterManager.KEY_POWER_LIMIT)

    fun getMaxPowerLimit(): Int = intOf(BKDataCenterManager.KEY_MAX_POWER_LIMIT)

    /** The overall limit of the timed power periods. */
    fun getPeriodLimitPower(): Int = intOf(BKDataCenterManager.KEY_PERIOD_LIMIT)

    /** The timed power periods, each a new bean. */
    fun getPowerPeriods(): List<PowerManagerPowerBean> {
        val periods = BKDataCenterManager.getState(sn)[BKDataCenterManager.KEY_PERIODS] as? List<*> ?: return emptyList()
        return periods.mapNotNull { it as? Map<*, *> }.map {
            fun field(name: String) = (it[name] as? Number)?.toInt() ?: 0
            PowerManagerPowerBean.getInstance(field("power"), field("startHour"), field("startMin"), field("endHour"), field("endMin"))
        }
    }

    fun getOperatingMode(): Int = intOf("operatingMode")

    fun getEnergyMonitorMode(): Int = intOf("energyMonitorMode")

    fun getUpperSocLimit(): Int = intOf("upperSocLimit")

    fun getLowerSocLimit(): Int = intOf("lowerSocLimit")

    fun isFeedGridWarning(): Boolean = intOf("feedGridWarning") == 1
}
