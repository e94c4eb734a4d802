/*
 * A YJ751 device's time task list (command 40 of set 254, a TimeTaskList) read into TimeTasks of
 * that device, which are kept with its reports (BleDeviceCache). The list is told by its command
 * alone, whatever the packet's version.
 */
package device

import com.galrador.energyStorageModule.proto.Yj751Sys
import com.galrador.energyStorageModule.yj751.bean.TimeTask

object AutomationListParser {
    const val CMD_TIME_TASK_LIST = 40

    @JvmStatic
    fun isAutomationList(version: Int, cmdSet: Int, cmdId: Int): Boolean =
        cmdSet == AutomationCommandSender.CMD_SET && cmdId == CMD_TIME_TASK_LIST

    @JvmStatic
    fun parse(payload: ByteArray, sn: String?): List<TimeTask> {
        val tasks = Yj751Sys.TimeTaskList.parseFrom(payload).taskList.map {
            TimeTask(sn ?: "", it.index, it.enable, it.type, it.startMinute, it.endMinute)
        }
        if (!sn.isNullOrEmpty()) BleDeviceCache.getDeviceData(sn).timeTasks = tasks
        return tasks
    }
}
