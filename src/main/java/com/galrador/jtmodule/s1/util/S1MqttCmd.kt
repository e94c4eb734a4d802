/*
 * Commands to an S1 system over MQTT: the same JtS1Sys messages as over BLE (S1Cmd's command ids),
 * each in a Common.Header to the EMS module, sent for the serial number the open device page set.
 * Settings go on the set topic and the system acknowledges them on set_reply; reads go on the get
 * topic and are answered on get_reply; both reach S1DataParser through DeviceManager.startListen.
 */
package com.galrador.jtmodule.s1.util

import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.corebiz.mqtt.MqttCommandSender
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.corebiz.mqtt.proto.Common
import com.google.protobuf.ByteString
import java.util.concurrent.atomic.AtomicInteger

object S1MqttCmd {
    private val seq = AtomicInteger()

    @Volatile
    private var deviceSn = ""

    @JvmStatic
    fun setDeviceSn(sn: String) {
        deviceSn = sn
    }

    fun getDeviceSn(): String = deviceSn

    /** The framed message: one header addressing the command, its message in pdata. */
    fun frame(sn: String, cmdSet: Int, cmdId: Int, dest: Int, payload: ByteArray): ByteArray {
        val header = Common.Header.newBuilder()
            .setSrc(S1Cmd.APP_ADDR).setDest(dest).setDSrc(1).setDDest(1)
            .setCmdFunc(cmdSet).setCmdId(cmdId).setNeedAck(1).setSeq(seq.incrementAndGet())
            .setDeviceSn(sn).setDataLen(payload.size).setPdata(ByteString.copyFrom(payload))
            .build()
        return Common.Send_Header_Msg.newBuilder().addMsg(header).build().toByteArray()
    }

    /** A setting or action for the system sn (deviceSn unless given). */
    fun send(cmdId: Int, payload: ByteArray, sn: String = deviceSn) {
        MqttCommandSender.getInstance().sendCommand(sn, frame(sn, S1Cmd.CMD_SET, cmdId, S1Cmd.EMS_ADDR, payload))
    }

    /** A read of the system sn, answered on get_reply. */
    fun read(cmdId: Int, payload: ByteArray, sn: String = deviceSn) {
        if (sn.isEmpty()) return
        MqttClient.getInstance().publish(sn, MqttSubscribeUtil.thingTopic(sn, "get"),
            frame(sn, S1Cmd.CMD_SET, cmdId, S1Cmd.EMS_ADDR, payload))
    }

    /** Asks the system for its state report. */
    fun requestReport(sn: String) = read(S1Cmd.CMD_REPORT, ByteArray(0), sn)

    /** MQTT twin of S1Cmd.saveTimingTaskData; the ack comes back through the parser. */
    fun saveTimingTaskData(
        taskRole: Int, taskId: Int, editType: Int, isEnable: Boolean, timingTaskType: Int?, power: Int?,
        timeMode: Int?, timeModeParam: Int?, timeBytes: List<Int>?,
    ) {
        val set = S1Cmd.timerTaskSet(deviceSn, taskRole, taskId, editType, isEnable, timingTaskType, power,
            timeMode, timeModeParam, timeBytes)
        send(S1Cmd.CMD_TIMER_SET, set.toByteArray())
    }
}
