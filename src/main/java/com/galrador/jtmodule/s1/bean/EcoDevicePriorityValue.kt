/*
 * One device of the S1 power priority list (PriorityDeviceItemAdapter): its address (211 and 214
 * are drawn apart), image or image URL, name, serial number, set power, and whether the list is
 * being edited or the device's switch is on.
 */
package com.galrador.jtmodule.s1.bean

class EcoDevicePriorityValue(
    private val deviceAddr: Int? = null,
    private val deviceItemImg: Int = 0,
    private val deviceItemImgUrl: String = "",
    private val deviceItemName: String = "",
    private val deviceItemSn: String = "",
    private val showDeviceParamSet: Boolean = false,
    private val deviceParamPower: String? = null,
    private val deviceItemEditFlag: Boolean = false,
    private val deviceItemSwitch: Boolean = false,
) {
    fun getDeviceAddr(): Int? = deviceAddr
    fun getDeviceItemImg(): Int = deviceItemImg
    fun getDeviceItemImgUrl(): String = deviceItemImgUrl
    fun getDeviceItemName(): String = deviceItemName
    fun getDeviceItemSn(): String = deviceItemSn
    fun getShowDeviceParamSet(): Boolean = showDeviceParamSet
    fun getDeviceParamPower(): String? = deviceParamPower
    fun getDeviceItemEditFlag(): Boolean = deviceItemEditFlag
    fun getDeviceItemSwitch(): Boolean = deviceItemSwitch
}
