/*
 * A YJ751 device's time task list in its second form (command 41 of set 254, a TimeTaskList whose
 * tasks carry their power) read into TimeTaskV2s.
 */
package device

import com.galrador.energyStorageModule.proto.Yj751Sys
import com.galrador.energyStorageModule.yj751.bean.TimeTaskV2

object AutomationListV2Parser {
    const val CMD_TIME_TASK_LIST_V2 = 41

    @JvmStatic
    fun isAutomationListV2(version: Int, cmdSet: Int, cmdId: Int): Boolean =
        cmdSet == AutomationCommandSender.CMD_SET && cmdId == CMD_TIME_TASK_LIST_V2

    @JvmStatic
    fun parse(payload: ByteArray): List<TimeTaskV2> =
        Yj751Sys.TimeTaskList.parseFrom(payload).taskList.map {
            TimeTaskV2(it.index, it.enable, it.type, it.startMinute, it.endMinute, it.power)
        }
}
