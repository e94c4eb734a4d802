/*
 * Hears the packets a connected device sends on its own (status reports rather than replies), for
 * a screen that keeps the device's last report; attach it with BleDevice.addEventListener.
 */
package blelistener

import com.galrador.corebiz.bluetooth.protocol.BleCommand
import com.galrador.corebiz.bluetooth.protocol.ProtocolEventListener

abstract class BlePacketListener : ProtocolEventListener {
    /** The type of the last event heard (EcoProtocol.EVENT_PACKET for a packet). */
    @Volatile
    var lastEventType = -1
        private set

    override fun onEvent(eventType: Int, packet: BleCommand) {
        lastEventType = eventType
    }
}
