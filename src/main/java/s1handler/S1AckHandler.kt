/*
 * Takes the acknowledgements an S1 system returns to commands sent over BLE (where the answer
 * comes back to the command's own callback) into DeviceManager, as the MQTT path's parser does.
 */
package s1handler

import com.galrador.jtmodule.s1.proto.JtS1Sys
import device.DeviceManager
import parser.S1DataParser

object S1AckHandler {

    @JvmStatic
    fun onTimerTaskCfgAck(ack: JtS1Sys.EmsTimerTaskCfgAck, sn: String?) {
        val device = sn ?: return
        DeviceManager.getDevice(device).timerTaskAck = ack
        DeviceManager.notifyChanged(device, S1DataParser.TYPE_TIMER_ACK)
    }
}
