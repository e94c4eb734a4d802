/*
 * Brings an S1 screen's settings up to date with the system: asks the screen's device for its state
 * report over the link the screen uses (BLE for request type 3, else MQTT); the report reaches the
 * screen through S1DataParser.
 */
package com.galrador.jtmodule.s1.util

import com.galrador.jtmodule.s1.S1BaseActivity

object ParamSyncUtil {
    fun sync(page: S1BaseActivity<*, *>) {
        val device = page.deviceBean() ?: return
        val sn = device.sn ?: return
        if (device.requestType == 3) S1Cmd.request(sn, S1Cmd.CMD_REPORT, ByteArray(0)) else S1MqttCmd.requestReport(sn)
    }
}
