/*
 * Commands to a DC303 system over MQTT: Dc303Sys messages in a Common.Header to its system module,
 * for the serial number the open device page set. sysPowerState is the power request waiting for
 * its answer (0 none, 1 on, 2 off).
 */
package com.galrador.jtmodule.dc.util

import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.corebiz.mqtt.MqttCommandSender
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.jtmodule.dc.proto.sys.Dc303Sys
import com.galrador.jtmodule.s1.util.S1MqttCmd

object DcMqttCmd {
    @Volatile
    private var deviceSn = ""

    @Volatile
    var sysPowerState = 0
        private set

    @JvmStatic
    fun setDeviceSn(sn: String) {
        deviceSn = sn
    }

    fun setSysPowerState(state: Int) {
        sysPowerState = state
    }

    fun send(cmdId: Int, payload: ByteArray) {
        MqttCommandSender.getInstance().sendCommand(deviceSn,
            S1MqttCmd.frame(deviceSn, DcBleCmd.CMD_SET, cmdId, DcBleCmd.SYS_ADDR, payload))
    }

    fun read(cmdId: Int) {
        if (deviceSn.isEmpty()) return
        MqttClient.getInstance().publish(deviceSn, MqttSubscribeUtil.thingTopic(deviceSn, "get"),
            S1MqttCmd.frame(deviceSn, DcBleCmd.CMD_SET, cmdId, DcBleCmd.SYS_ADDR, ByteArray(0)))
    }

    fun setSysPower(on: Boolean) {
        sysPowerState = if (on) 1 else 2
        send(DcBleCmd.CMD_POWER, Dc303Sys.SysPowerSet.newBuilder().setOn(on).build().toByteArray())
    }

    fun saveTimingTaskData(
        taskId: Int, editType: Int, isEnable: Boolean, timingTaskType: Int?, power: Int?, timeMode: Int?,
        timeModeParam: Int?, timeBytes: List<Int>?,
    ) {
        send(DcBleCmd.CMD_TIMER_SET, DcBleCmd.timerTaskSet(taskId, editType, isEnable, timingTaskType, power, timeMode,
            timeModeParam, timeBytes).toByteArray())
    }
}
