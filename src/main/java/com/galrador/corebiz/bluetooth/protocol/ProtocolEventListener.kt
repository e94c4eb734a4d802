/*
 * Hears the packets a device sends on its own (not replies to a pending command), with their
 * event type (EcoProtocol.EVENT_PACKET).
 */
package com.galrador.corebiz.bluetooth.protocol

fun interface ProtocolEventListener {
    fun onEvent(eventType: Int, packet: BleCommand)
}
