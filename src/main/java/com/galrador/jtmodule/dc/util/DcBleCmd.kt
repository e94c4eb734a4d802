/*
 * Commands to a DC303 system over BLE: frames to its system module (0x0C) in the DC303 command set
 * (0x70) with a Dc303Sys message as payload, sent through EFBleManager to the BLE address the open
 * device page set; the answer comes back to the command's callback.
 */
package com.galrador.jtmodule.dc.util

import bletask.BleCallback
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.protocol.BleCommand
import com.galrador.jtmodule.dc.proto.sys.Dc303Sys
import com.galrador.jtmodule.s1.util.S1Cmd

object DcBleCmd {
    const val SYS_ADDR = 0x0C
    const val CMD_SET = 0x70
    const val CMD_REPORT = 0x01
    const val CMD_TIMER_SET = 0x10
    const val CMD_POWER = 0x20
    const val CMD_COMPONENTS = 0x30

    @Volatile
    private var bleAddress = ""

    @JvmStatic
    fun setBleAddress(address: String) {
        bleAddress = address
    }

    fun send(cmdId: Int, payload: ByteArray, callback: BleCallback.CommandResultCallback?) {
        val command = BleCommand(S1Cmd.APP_ADDR.toByte(), SYS_ADDR.toByte(), CMD_SET.toByte(), cmdId.toByte(), payload)
        EFBleManager.sendCommand(bleAddress, BleCallback(command, callback))
    }

    /** Adds, changes or deletes the timed task taskId; the ack reaches the callback. */
    fun saveTimingTaskData(
        taskId: Int, editType: Int, isEnable: Boolean, timingTaskType: Int?, power: Int?, timeMode: Int?,
        timeModeParam: Int?, timeBytes: List<Int>?, callback: BleCallback.CommandResultCallback?,
    ) {
        send(CMD_TIMER_SET, timerTaskSet(taskId, editType, isEnable, timingTaskType, power, timeMode, timeModeParam, timeBytes)
            .toByteArray(), callback)
    }

    fun timerTaskSet(
        taskId: Int, editType: Int, isEnable: Boolean, timingTaskType: Int?, power: Int?, timeMode: Int?,
        timeModeParam: Int?, timeBytes: List<Int>?,
    ): Dc303Sys.EmsTimerTaskCfgSet = Dc303Sys.EmsTimerTaskCfgSet.newBuilder()
        .setEditType(editType).setTaskIndex(taskId).setEnable(isEnable)
        .setType(timingTaskType ?: 0).setPower(power ?: 0).setTimeMode(timeMode ?: 0)
        .setTimeModeParam(timeModeParam ?: 0).addAllTimeParam(timeBytes ?: emptyList())
        .build()
}
