/*
 * One row of an S1's automation and task list (S1AutomationAdapter): its kind (itemType / uiType:
 * 0 backup reserve, 1 severe weather, 2 timed task, 3 feed-in task), the task's id and system
 * serial, whether it is switched on (status 1), the task kind (taskType 3 timed, 4 feed-in), the
 * operation (taskOperateType 1 charge, 2 discharge), its time and power texts and its run state
 * (taskOperateStatus 0 waiting, 1 running, 2 expired, 3 time zone differs).
 */
package com.galrador.jtmodule.s1.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class AutomationTaskValue(override val itemType: Int) : MultiItemEntity {
    val uiType: Int get() = itemType
    var id: String = ""
    var sn: String = ""
    var status: Int = 0
    var taskType: Int = 0
    var taskOperateType: Int = 0
    var taskOperateTime: String = ""
    var taskOperatePowerTip: String = ""
    var taskOperateStatus: Int = 0
}
