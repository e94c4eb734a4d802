/*
 * A screen that hears the open device's acks through ConnectionMonitor: resultCode
 * ConnectionMonitor.RESULT_ACK with the ack.
 */
package device

import message.ResponseAck

interface DeviceAckListener {
    fun onResponse(resultCode: Int, ack: ResponseAck?)
}
