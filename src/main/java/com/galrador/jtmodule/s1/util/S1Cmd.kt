/*
 * Commands to an S1 system over BLE: each is a frame to the system's EMS module (0x0B) in the S1
 * command set (0x60) with a JtS1Sys message as payload, sent through EFBleManager to the BLE
 * address the open device page set; the system's answer comes back to the command's callback.
 * The command ids are shared with the MQTT path (S1MqttCmd) and the parser (S1DataParser).
 */
package com.galrador.jtmodule.s1.util

import blecommand.CommandPacket
import bletask.BleCallback
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.protocol.BleCommand
import com.galrador.jtmodule.s1.proto.JtS1Sys
import device.DeviceManager
import parser.S1DataParser

object S1Cmd {
    const val APP_ADDR = 0x20
    const val EMS_ADDR = 0x0B
    const val CMD_SET = 0x60
    const val CMD_REPORT = 0x01
    const val CMD_TIMER_SET = 0x10
    const val CMD_TIMER_LIST = 0x11
    const val CMD_TIMER_GET = 0x12
    const val CMD_FEED_SET = 0x14
    const val CMD_FEED_LIST = 0x15
    const val CMD_FEED_GET = 0x16
    const val CMD_PARAM = 0x20
    const val CMD_CHG_DSG = 0x21
    const val CMD_PLUG_LIST = 0x30
    const val CMD_PLUG_SWITCH = 0x31

    /** Keys of SysParamSet. */
    const val PARAM_WORK_MODE = 1
    const val PARAM_BRIGHTNESS = 2
    const val PARAM_LOW_POWER = 3
    const val PARAM_SMART_CONTROL = 4
    const val PARAM_SYS_RUN = 5

    @Volatile
    private var bleAddress = ""

    @JvmStatic
    fun setBleAddress(address: String) {
        bleAddress = address
    }

    fun getBleAddress(): String = bleAddress

    /** Sends one command; the system's answer (or the failure code) reaches the callback. */
    fun send(cmdId: Int, payload: ByteArray, callback: BleCallback.CommandResultCallback?) {
        val command = BleCommand(APP_ADDR.toByte(), EMS_ADDR.toByte(), CMD_SET.toByte(), cmdId.toByte(), payload)
        EFBleManager.sendCommand(bleAddress, BleCallback(command, callback))
    }

    /** Sends one command and stores the system's answer for sn (S1DataParser) before block hears the code. */
    fun request(sn: String, cmdId: Int, payload: ByteArray, block: ((Int) -> Unit)? = null) {
        send(cmdId, payload) { code, packet: CommandPacket? ->
            if (code == BleCallback.CODE_SUCCESS && packet != null) {
                S1DataParser(sn).parse(packet.cmdSet.toInt() and 0xFF, packet.cmdId.toInt() and 0xFF, packet.payload)
            }
            block?.invoke(code)
        }
    }

    /** Adds, changes (editType 2) or deletes (3) the timed task taskId; the ack reaches the callback. */
    fun saveTimingTaskData(
        taskRole: Int, taskId: Int, editType: Int, isEnable: Boolean, timingTaskType: Int?, power: Int?,
        timeMode: Int?, timeModeParam: Int?, timeBytes: List<Int>?, callback: BleCallback.CommandResultCallback?,
    ) {
        val set = timerTaskSet(DeviceManager.getCurrentSn(), taskRole, taskId, editType, isEnable, timingTaskType, power,
            timeMode, timeModeParam, timeBytes)
        send(CMD_TIMER_SET, set.toByteArray(), callback)
    }

    /**
     * The task setting to send: what is given, and for a change what is not given taken from the
     * task as the system last reported it (so switching a task on keeps its times).
     */
    fun timerTaskSet(
        sn: String, taskRole: Int, taskId: Int, editType: Int, isEnable: Boolean, timingTaskType: Int?, power: Int?,
        timeMode: Int?, timeModeParam: Int?, timeBytes: List<Int>?, feed: Boolean = false,
    ): JtS1Sys.EmsTimerTaskCfgSet {
        val data = DeviceManager.getDevice(sn)
        val known = (if (feed) data.feedTasks else data.timerTasks).firstOrNull { it.taskIndex == taskId }
        val cfg = (if (editType == EDIT_ADD || known == null) JtS1Sys.EmsTimerTaskCfg.newBuilder() else known.toBuilder())
            .setTaskIndex(taskId)
            .setTaskRole(taskRole)
            .setEnable(isEnable)
        timingTaskType?.let { cfg.type = it }
        power?.let { cfg.power = it }
        timeMode?.let { cfg.timeMode = it }
        timeModeParam?.let { cfg.timeModeParam = it }
        timeBytes?.let { cfg.clearTimeParam().addAllTimeParam(it) }
        return JtS1Sys.EmsTimerTaskCfgSet.newBuilder().setEditType(editType).setCfg(cfg).build()
    }

    const val EDIT_ADD = 1
    const val EDIT_CHANGE = 2
    const val EDIT_DELETE = 3
}
