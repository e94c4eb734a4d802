/*
 * The open S1's timed and feed-in tasks for S1TimeTasksListActivity: it asks the system for its
 * task lists and for one task's detail, and switches a task on or off, over BLE when the page was
 * reached over BLE (requestType 3, the answer reaching the call's block on the main thread) and
 * over MQTT otherwise (the answers reach the page through DeviceManager). A switch the user asked
 * for shows as pending (queryTaskStatus) until the system reports the task so or refuses it.
 */
package com.galrador.jtmodule.s1.setting.automation

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.galrador.base.BaseLifeViewModel
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.jtmodule.s1.proto.JtS1Sys
import com.galrador.jtmodule.s1.util.S1Cmd
import com.galrador.jtmodule.s1.util.S1MqttCmd
import device.DeviceManager
import java.util.concurrent.ConcurrentHashMap

class S1TimingTaskListViewModel(application: Application) : BaseLifeViewModel(application) {
    private val main = Handler(Looper.getMainLooper())
    private var device: DeviceListItemBean? = null
    private var deviceSn = ""
    private val pending = ConcurrentHashMap<String, Boolean>()
    private var lastSetting: (() -> Unit)? = null

    fun setDevice(device: DeviceListItemBean?) {
        this.device = device
    }

    fun setDeviceSn(sn: String) {
        deviceSn = sn
    }

    private fun overBle() = device?.requestType == 3

    /** Sends cmdId; over BLE block runs once the system answered, over MQTT at once. */
    private fun ask(cmdId: Int, payload: ByteArray, read: Boolean, block: ((Int) -> Unit)?) {
        if (deviceSn.isEmpty()) return
        if (overBle()) {
            S1Cmd.request(deviceSn, cmdId, payload) { code -> main.post { block?.invoke(code) } }
        } else {
            if (read) S1MqttCmd.read(cmdId, payload, deviceSn) else S1MqttCmd.send(cmdId, payload, deviceSn)
            block?.invoke(0)
        }
    }

    fun requestTimingTasks(block: () -> Unit) {
        ask(S1Cmd.CMD_TIMER_LIST, ByteArray(0), true) {
            ask(S1Cmd.CMD_FEED_LIST, ByteArray(0), true) { block() }
        }
    }

    private fun detail(taskId: Int, taskType: Int) =
        JtS1Sys.EmsTimerTaskGet.newBuilder().setTaskIndex(taskId).setType(taskType).build().toByteArray()

    fun loadTimingDetail(taskId: Int, taskType: Int, block: () -> Unit) =
        ask(S1Cmd.CMD_TIMER_GET, detail(taskId, taskType), true) { block() }

    fun loadFeedTimingDetail(taskId: Int, taskType: Int, block: () -> Unit) =
        ask(S1Cmd.CMD_FEED_GET, detail(taskId, taskType), true) { block() }

    private fun key(sn: String, taskType: Int, id: String) = "$sn/$taskType/$id"

    fun setTaskPending(sn: String, taskType: Int, id: String, enable: Boolean) {
        pending[key(sn, taskType, id)] = enable
    }

    /** 1 when the task shows switched on: as asked while a switch is pending, else as reported. */
    fun queryTaskStatus(sn: String, taskType: Int, id: String, enabled: Boolean): Int {
        val key = key(sn, taskType, id)
        val asked = pending[key]
        if (asked == enabled) pending.remove(key)
        return if (asked ?: enabled) 1 else 0
    }

    /** Switches the timed task taskId (edit type 2 keeps its schedule); block hears the system's answer. */
    fun setFeedTaskEnable(taskRole: Int, taskId: Int, editType: Int, enable: Boolean, block: () -> Unit) {
        val set = S1Cmd.timerTaskSet(deviceSn, taskRole, taskId, editType, enable, null, null, null, null, null)
        setting(S1Cmd.CMD_TIMER_SET, set, 3, block) { DeviceManager.getDevice(deviceSn).timerTaskAck.sta }
    }

    /** Switches the feed-in task taskId, keeping its role taskRole; block hears the system's answer. */
    fun setTimingTaskEnable(taskRole: Int, taskId: Int, editType: Int, enable: Boolean, block: () -> Unit) {
        val set = S1Cmd.timerTaskSet(deviceSn, taskRole, taskId, editType, enable, null, null, null, null, null, feed = true)
        setting(S1Cmd.CMD_FEED_SET, set, 4, block) { DeviceManager.getDevice(deviceSn).feedTaskAck.sta }
    }

    private fun setting(cmdId: Int, set: JtS1Sys.EmsTimerTaskCfgSet, taskType: Int, block: () -> Unit, status: () -> Int) {
        val send = {
            ask(cmdId, set.toByteArray(), false) { code ->
                // A refused or failed switch is no longer pending: the row shows the system's state.
                if (overBle() && (code != 0 || status() != 0)) pending.remove(key(deviceSn, taskType, set.cfg.taskIndex.toString()))
                if (overBle()) block()
            }
        }
        lastSetting = send
        send()
    }

    /** Sends the last task setting again. */
    fun retryBackupEvent(attempt: Int) {
        lastSetting?.invoke()
    }
}
