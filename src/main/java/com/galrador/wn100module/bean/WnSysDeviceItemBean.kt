/*
 * One row of a WN system's device list (WnSysDeviceItemAdapter, WnMasterDeviceItemAdapter): type 1
 * the tab, 2 a text header, 3 a WN system card, 4 a socket, 5 the loads; its name and SN, its state
 * (0 offline, 3 folded, 4 unfolded, else online) and its last heartbeat (WN or socket).
 */
package com.galrador.wn100module.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galrador.common.proto.Wn511Sys
import com.galrador.wn100module.pb.Wn511SocketSys

class WnSysDeviceItemBean(private val type: Int) : MultiItemEntity {
    override val itemType: Int
        get() = type
    var name: String = ""
    var sn: String = ""
    var state = 1
    var wnData: Wn511Sys.inverter_heartbeat? = null
    var socketData: Wn511SocketSys.plug_heartbeat_pack? = null
}
