/*
 * The output ports of an MR350/MR500-class storage device as its detail page shows them: whether
 * the device is connected, the AC, USB, DC and Anderson outputs (power in watts and switch), the
 * inverter's output and input types, and up to two extra batteries (or other products on the
 * extra ports: connected, shown, power, their old type or, on the new protocol, product type).
 */
package com.galrador.energyStorageModule.bean

class Mr350OutputBean {
    /** The USB outputs: their switch and total power. */
    class UsbPower(var switchOn: Boolean = false, var watts: Int = 0) {
        fun isOpen(): Boolean = switchOn
    }

    var isConnect = false
    var usbPower = UsbPower()
    var acSwitch = false
    var acPower = 0
    var dcSwitch = false
    var dcPower = 0
    var andersonWatt = 0
    var invOutputType = 0
    var invInputType = 0
    var ext3p8 = 0

    var extraBatteryOneIsConnect = false
    var extraBatteryOneShowTag = 0
    var extraBatteryOnePower = 0
    var extraBatteryOneType = 0
    var isOneSupportNewProtocol = false
    var extraOneProductType = 0

    var extraBatteryTwoIsConnect = false
    var extraBatteryTwoShowTag = 0
    var extraBatteryTwoPower = 0
    var extraBatteryTwoType = 0
    var isTwoSupportNewProtocol = false
    var extraTwoProductType = 0
}
