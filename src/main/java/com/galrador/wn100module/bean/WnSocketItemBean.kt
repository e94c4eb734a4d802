/*
 * One row of a WN smart socket's screen (WnSocketItemAdapter): its type (1 system title, 2 on/off
 * switch, 3 power readings, 4 timing entry, 5 delay entry), the socket's system, its last heartbeat,
 * the device it is, whether it is connected, and its usage history.
 */
package com.galrador.wn100module.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.wn.GroupBoundBean
import com.galrador.wn100module.pb.Wn511SocketSys

class WnSocketItemBean(private val type: Int) : MultiItemEntity {
    override val itemType: Int
        get() = type
    var groupBoundBean: GroupBoundBean? = null
    var heartbeatPack: Wn511SocketSys.plug_heartbeat_pack? = null
    var deviceItemBean: DeviceListItemBean? = null
    var isConnected = false
    var wnSocketHistoryBean = WnSocketHistoryBean()
}

/** The socket's usage today: energy (Wh) and time switched on (minutes). */
class WnSocketHistoryBean(var todayValue: Double = 0.0, var timeValue: Double = 0.0)
