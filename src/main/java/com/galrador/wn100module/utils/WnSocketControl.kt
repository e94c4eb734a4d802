/*
 * Sends a WN smart socket's commands over MQTT, as protobuf (Wn511SocketSys in a Common.Header of
 * command set 2, addressed to the socket, 53): the switch (cmd 129). The state sent is kept for the
 * user as the socket's recent switch state, which the socket screen shows until the heartbeats
 * catch up.
 */
package com.galrador.wn100module.utils

import com.galrador.base.utils.LogUtils
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.corebiz.mqtt.MqttCommandSender
import com.galrador.corebiz.mqtt.proto.Common
import com.galrador.wn100module.pb.Wn511SocketSys
import session.UserSession

object WnSocketControl {
    private const val TAG = "WnSocketControl"
    const val CMD_FUNC = 2
    const val CMD_SWITCH = 129

    /** Switches the socket on (1) or off (0). */
    @JvmStatic
    fun setSocketSwitch(sn: String?, value: Int, bleAddress: String?) {
        LogUtils.d(TAG, "setSocketSwitch sn:$sn value:$value ble:$bleAddress")
        CacheSettingUtils.setRecentValue("wn_light_open_state" + UserSession.getInstance().getUserId(), value)
        val pdata = Wn511SocketSys.plug_switch_message.newBuilder().setPlugSwitch(value == 1).build().toByteString()
        val header = Common.Header.newBuilder()
            .setSrc(32)
            .setDest(53)
            .setNeedAck(1)
            .setCmdFunc(CMD_FUNC)
            .setCmdId(CMD_SWITCH)
            .setDeviceSn(sn ?: "")
            .setDataLen(pdata.size())
            .setPdata(pdata)
            .build()
        MqttCommandSender.getInstance().sendCommand(sn, Common.Send_Header_Msg.newBuilder().addMsg(header).build().toByteArray())
    }
}
