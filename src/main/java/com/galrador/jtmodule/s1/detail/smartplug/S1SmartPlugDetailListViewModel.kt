/*
 * The smart plugs of one plug module (213 built-in, 214 third-party) of the open S1 (the system
 * S1SmartPlugDetailListActivity set as the command helpers' target). switchState says whether the
 * S1 is there to ask (the screen then starts its heartbeat); deviceListData is the module's plugs
 * as the system last reported them. The heartbeat asks the system for its plugs and a switch goes
 * to one plug: over BLE while the phone is linked to the system, else over MQTT; the answers reach
 * DeviceManager (S1DataParser), which tells the screen to reload.
 */
package com.galrador.jtmodule.s1.detail.smartplug

import android.app.Application
import androidx.lifecycle.MutableLiveData
import bletask.BleCallback
import com.galrador.base.BaseLifeViewModel
import com.galrador.jtmodule.s1.bean.SmartPlugItemValue
import com.galrador.jtmodule.s1.proto.JtS1Sys
import com.galrador.jtmodule.s1.util.PlugDataUtil
import com.galrador.jtmodule.s1.util.S1Cmd
import com.galrador.jtmodule.s1.util.S1MqttCmd
import device.DeviceManager

class S1SmartPlugDetailListViewModel(application: Application) : BaseLifeViewModel(application) {
    val switchState = MutableLiveData<Boolean>()
    val deviceListData = MutableLiveData<List<SmartPlugItemValue>>()
    private var connected = false
    private var moduleAddr = 213

    fun setConnected(connected: Boolean) {
        this.connected = connected
    }

    fun isConnected(): Boolean = connected

    fun setModuleAddr(moduleAddr: Int) {
        this.moduleAddr = moduleAddr
    }

    private fun sn(): String = S1MqttCmd.getDeviceSn()

    /** Shows the module's plugs as last reported (switchState only when it changes). */
    fun loadData() {
        val sn = sn()
        val present = sn.isNotEmpty()
        if (switchState.value != present) switchState.value = present
        deviceListData.value = PlugDataUtil.toItems(DeviceManager.getDevice(sn).plugs[moduleAddr].orEmpty())
    }

    /** Asks the system for the module's plugs. */
    fun sendHeartbeat() {
        val sn = sn()
        if (sn.isEmpty()) return
        val payload = JtS1Sys.PlugListGet.newBuilder().setModuleAddr(moduleAddr).build().toByteArray()
        if (connected) S1Cmd.request(sn, S1Cmd.CMD_PLUG_LIST, payload) else S1MqttCmd.read(S1Cmd.CMD_PLUG_LIST, payload, sn)
    }

    /** Switches the plug plugSn on or off; the plugs are asked for again once the system acknowledges. */
    fun sendPlugSwitch(plugSn: String, on: Boolean) {
        val sn = sn()
        if (sn.isEmpty()) return
        val payload = JtS1Sys.PlugSwitchSet.newBuilder().setSn(plugSn).setOn(on).build().toByteArray()
        if (connected) {
            S1Cmd.request(sn, S1Cmd.CMD_PLUG_SWITCH, payload) { code ->
                if (code == BleCallback.CODE_SUCCESS) sendHeartbeat()
            }
        } else {
            S1MqttCmd.send(S1Cmd.CMD_PLUG_SWITCH, payload, sn)
        }
    }
}
