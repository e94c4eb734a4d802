/*
 * The output switch commands of the MR350/MR500-class storage devices (command set 0x20), shared by
 * their links: on Bluetooth each is a frame to one board (PD 2 for USB and DC, inverter 4 for AC)
 * with this id and the switch as one byte; over the cloud each is a JSON command with the same id
 * whose field is the switch the device reports.
 */
package com.galrador.energyStorageModule.util

import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.protocol.BleCommand
import com.galrador.corebiz.mqtt.MqttCommandSender
import bletask.BleCallback
import blecommand.CommandPacket

object Mr350Commands {
    const val CMD_SET = 0x20
    const val APP = 0x20
    const val PD = 2
    const val INV = 4

    const val USB_SWITCH = 0x51
    const val AC_SWITCH = 0x52
    const val DC_SWITCH = 0x53

    fun fieldOf(cmdId: Int): String = when (cmdId) {
        USB_SWITCH -> "usbSwitch"
        AC_SWITCH -> "acSwitch"
        else -> "dcSwitch"
    }

    /** The switch as a frame to its board, to the device at mac. */
    fun sendBle(mac: String?, cmdId: Int, state: Int) {
        val board = if (cmdId == AC_SWITCH) INV else PD
        val command = BleCommand(APP.toByte(), board.toByte(), CMD_SET.toByte(), cmdId.toByte(), byteArrayOf(state.toByte()))
        EFBleManager.sendCommand(mac, BleCallback<CommandPacket>(command))
    }

    /** The switch as a JSON command to the device sn, with extra fields the protocol adds. */
    fun sendCloud(sn: String?, cmdId: Int, state: Int, extra: Map<String, Any?> = emptyMap()) {
        val map = linkedMapOf<String, Any?>("cmdSet" to CMD_SET, "id" to cmdId, fieldOf(cmdId) to state)
        map.putAll(extra)
        MqttCommandSender.getInstance().send(map, sn)
    }
}
