/*
 * One entry of the charger's operation log (CPDeviceLogAdapter), or a day's header (isHeader):
 * the scene's name, the time ("HH:mm"), the operation (type 1 a task added, 2 a setting; its
 * detail), the states before and after, and the result (0 success).
 */
package com.galrador.cp307module.bean

import com.chad.library.adapter.base.entity.SectionEntity

data class LogContentDataBean(
    override val isHeader: Boolean = false,
    var sceneName: String? = null,
    var executeTimeHHMM: String? = null,
    var operateType: String? = null,
    var operateDetail: String? = null,
    var valueBeforeOperate: Int = 0,
    var valueAfterOperate: Int = 0,
    var operateResult: Int = 0,
) : SectionEntity
