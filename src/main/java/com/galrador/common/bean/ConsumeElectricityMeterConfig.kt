/*
 * The space dashboard's dynamic config of addable devices: the electricity meters and the energy
 * storage products.
 */
package com.galrador.common.bean

data class ConsumeElectricityMeterConfig(
    val voltmeterDevices: List<MeterDeviceInfo>? = null,
    val energyStorageDevices: List<MeterDeviceInfo>? = null,
)
