/*
 * The output ports of an MR350/MR500-class storage device as its detail page shows them: whether
 * the device is connected, the AC, USB, DC and Anderson outputs (power in watts and switch), the
 * inverter's output and input types, and up to two extra batteries (or other products on the
 * extra ports: connected, shown, power, their old type or, on the new protocol, product type).
 * fromReport reads them from the device's report.
 */
package com.galrador.energyStorageModule.bean

import org.json.JSONObject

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

    companion object {
        /**
         * The ports of a connected device as it reports them: the fields named as here (switches 1
         * on), the USB outputs as usbSwitch and usbWatts; the extra ports are not in its report.
         */
        @JvmStatic
        fun fromReport(report: JSONObject) = Mr350OutputBean().apply {
            isConnect = true
            usbPower = UsbPower(report.optInt("usbSwitch") == 1, report.optInt("usbWatts"))
            acSwitch = report.optInt("acSwitch") == 1
            acPower = report.optInt("acPower")
            dcSwitch = report.optInt("dcSwitch") == 1
            dcPower = report.optInt("dcPower")
            andersonWatt = report.optInt("andersonWatt")
            invOutputType = report.optInt("invOutputType")
            invInputType = report.optInt("invInputType")
            ext3p8 = report.optInt("ext3p8")
        }
    }
}
