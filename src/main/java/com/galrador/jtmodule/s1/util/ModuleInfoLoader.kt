/*
 * Loads the module information of the open S1 system (the session's device) for a page: the
 * system tells its modules in its state report, so loading asks the system for that report over the
 * link the page reaches it by (BLE, request type 3, or MQTT), while the page is alive.
 */
package com.galrador.jtmodule.s1.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import session.UserSession

object ModuleInfoLoader {
    fun load(owner: LifecycleOwner) {
        if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return
        val device = UserSession.getInstance().getDeviceItem() ?: return
        val sn = device.sn ?: return
        if (device.requestType == 3) S1Cmd.request(sn, S1Cmd.CMD_REPORT, ByteArray(0)) else S1MqttCmd.requestReport(sn)
    }
}
