/*
 * One battery card (WnBatItemAdapter): the serial number of the inverter the battery sits on and
 * that inverter's last heartbeat (charge level, battery power, remaining times, temperature).
 */
package com.galrador.wn100module.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galrador.common.proto.Wn511Sys

class WnBatItemBean(var sn: String = "", var data: Wn511Sys.inverter_heartbeat? = null) : MultiItemEntity {
    override val itemType: Int
        get() = 1
}
