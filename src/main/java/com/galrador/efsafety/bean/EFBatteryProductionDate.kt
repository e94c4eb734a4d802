/*
 * The first production date from which the batteries of one SN prefix have details
 * ("yyyy-MM-dd"); installApp marks the entries that apply to the installer's app.
 */
package com.galrador.efsafety.bean

data class EFBatteryProductionDate(
    val snPrefix: String,
    val productionDate: String,
    val installApp: Boolean = false,
)
