/*
 * The timed-task list's actions: switching a task on or off and deleting it (sending its slot
 * unconfigured), each sent to the open device over MQTT as a Wn511Automation task in a Common.Header
 * (command set 20, cmd 140); the editor saves a task the same way (send). While the list is open,
 * the tasks the device reports on its property topic are kept in AutomationStore under its SN.
 */
package com.galrador.wn100module.setting.automation

import android.app.Application
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.utils.LogUtils
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.corebiz.mqtt.MqttCommandSender
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.corebiz.mqtt.proto.Common
import com.galrador.wn100module.bean.AutomationBean
import com.galrador.wn100module.pb.Wn511Automation
import com.galrador.wn100module.utils.AutomationStore
import mqtt.IncomingMessage
import mqtt.MqttDeviceCallbackBase
import protoparser.HeaderParser
import session.UserSession

class WnAutomationViewModule(app: Application) : BaseLifeViewModel(app) {

    private val sn = UserSession.getInstance().getDeviceItem()?.sn

    private val reports = object : MqttDeviceCallbackBase(sn) {
        override fun onOnlineStatus(topic: String?, onLine: Boolean) {
        }

        override fun onDeviceMessage(topic: String, message: IncomingMessage) {
            if (topic != MqttSubscribeUtil.propertyTopic(sn!!)) return
            HeaderParser.parseHeaders(message.payload)?.filter { it.cmdFunc == CMD_FUNC && it.cmdId == CMD_TASK }?.forEach {
                AutomationStore.updateTask(sn, Wn511Automation.timetask_set_message.parseFrom(it.pdata))
            }
        }
    }

    init {
        MqttSubscribeUtil.subscribeDevice(sn)
        MqttClient.getInstance().addCallback(reports)
    }

    override fun onCleared() {
        MqttClient.getInstance().removeCallback(reports)
        super.onCleared()
    }

    fun switchAutomation(bean: AutomationBean?, enable: Boolean) {
        bean ?: return
        send(bean.copy(isEnable = enable))
    }

    fun deleteAutomation(bean: AutomationBean?) {
        bean ?: return
        send(bean.copy(isCfg = false, isEnable = false))
    }

    companion object {
        const val CMD_FUNC = 20
        const val CMD_TASK = 140

        /** Sends the task to the open device. */
        fun send(bean: AutomationBean) {
            val sn = UserSession.getInstance().getDeviceItem()?.sn
            LogUtils.d("WnAutomation", "send task ${bean.taskIndex} cfg:${bean.isCfg} enable:${bean.isEnable} to $sn")
            val task = Wn511Automation.timetask_set_message.newBuilder()
                .setTaskIndex(bean.taskIndex)
                .setIsCfg(bean.isCfg)
                .setIsEnable(bean.isEnable)
                .setType(bean.type)
                .setTimeMode(bean.timeMode)
                .setTimeParam(bean.timeParam)
                .addAllSta(bean.sta.map {
                    Wn511Automation.time_range.newBuilder().setStartHour(it.startHour).setStartMin(it.startMin)
                        .setEndHour(it.endHour).setEndMin(it.endMin).build()
                })
                .build().toByteString()
            val header = Common.Header.newBuilder()
                .setSrc(32)
                .setDest(53)
                .setNeedAck(1)
                .setCmdFunc(CMD_FUNC)
                .setCmdId(CMD_TASK)
                .setDeviceSn(sn ?: "")
                .setDataLen(task.size())
                .setPdata(task)
                .build()
            DeviceSessionManager.markCommand()
            MqttCommandSender.getInstance().sendCommand(sn, Common.Send_Header_Msg.newBuilder().addMsg(header).build().toByteArray())
        }
    }
}
