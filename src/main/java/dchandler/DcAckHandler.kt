/*
 * Takes the acknowledgements a DC303 system returns to commands sent over BLE into DcDataCenter, as
 * the MQTT path's parser does.
 */
package dchandler

import com.galrador.jtmodule.dc.proto.sys.Dc303Sys
import dccache.DcDataCenter
import dcparse.DcDataParser

object DcAckHandler {

    @JvmStatic
    fun onTimerTaskCfgAck(ack: Dc303Sys.EmsTimerTaskCfgAck, sn: String?) {
        val device = sn ?: return
        DcDataCenter.getDeviceData(device).timerTaskAck = ack
        DcDataCenter.notifyChanged(device, DcDataParser.TYPE_TIMER_ACK)
    }
}
