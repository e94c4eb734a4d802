/*
 * The production-date configuration of the battery information page: per SN prefix, the first
 * production date from which a battery's details are given, split into the entries for the
 * installer's app and the default ones.
 */
package com.galrador.efsafety

import com.galrador.efsafety.bean.EFBatteryProductionDate

class BatteryModel {
    private val productionDates = mutableListOf<EFBatteryProductionDate>()

    fun setProductionDates(list: List<EFBatteryProductionDate>) {
        productionDates.clear()
        productionDates.addAll(list)
    }

    fun installAppProductionDates(): List<EFBatteryProductionDate> = productionDates.filter { it.installApp }

    fun defaultProductionDates(): List<EFBatteryProductionDate> = productionDates.filter { !it.installApp }
}
