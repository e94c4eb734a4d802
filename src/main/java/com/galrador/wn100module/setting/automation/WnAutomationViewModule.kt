/*
 * The timed-task list's actions: switching a task on or off and deleting it (sending its slot
 * unconfigured), each sent to the open device over MQTT as a Wn511Automation task in a Common.Header
 * (command set 20, cmd 140).
 */
package com.galrador.wn100module.setting.automation

import android.app.Application
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.utils.LogUtils
import com.galrador.corebiz.mqtt.MqttCommandSender
import com.galrador.corebiz.mqtt.proto.Common
import com.galrador.wn100module.bean.AutomationBean
import com.galrador.wn100module.pb.Wn511Automation
import session.UserSession

class WnAutomationViewModule(app: Application) : BaseLifeViewModel(app) {

    fun switchAutomation(bean: AutomationBean?, enable: Boolean) {
        bean ?: return
        send(bean.copy(isEnable = enable))
    }

    fun deleteAutomation(bean: AutomationBean?) {
        bean ?: return
        send(bean.copy(isCfg = false, isEnable = false))
    }

    private fun send(bean: AutomationBean) {
        val sn = UserSession.getInstance().getDeviceItem()?.sn
        LogUtils.d(logTag, "send task ${bean.taskIndex} cfg:${bean.isCfg} enable:${bean.isEnable} to $sn")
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

    companion object {
        const val CMD_FUNC = 20
        const val CMD_TASK = 140
    }
}
