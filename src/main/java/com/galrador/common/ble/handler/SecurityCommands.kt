/*
 * The security commands the device-ready handlers exchange with a device: all go from the app's
 * address to the device's main controller in the security command set.
 */
package com.galrador.common.ble.handler

import com.galrador.corebiz.bluetooth.protocol.BleCommand

object SecurityCommands {
    const val APP_ADDRESS: Byte = 0x20
    const val DEVICE_ADDRESS: Byte = 0x01
    const val CMD_SET: Byte = 0x01

    /** Payload: the app's EC public key (X.509); reply: the device's. */
    const val CMD_KEY_EXCHANGE: Byte = 0x01

    /** Payload: the user id (UTF-8); reply: one status byte (0 ok, 1 refused, 2 bound to another account). */
    const val CMD_AUTH: Byte = 0x02

    /**
     * Payload: the user id (UTF-8); reply: the device's auth record for binding, as the random
     * code and the signature digest (each one length byte then UTF-8) and the timestamp (8 bytes LE).
     */
    const val CMD_AUTH_RECORD: Byte = 0x03

    /**
     * Payload: the user id (UTF-8); the device forgets that user's authorization (its owner unbinds
     * it); reply: one status byte (0 ok).
     */
    const val CMD_UNBIND: Byte = 0x04

    fun command(cmdId: Byte, payload: ByteArray): BleCommand =
        BleCommand(APP_ADDRESS, DEVICE_ADDRESS, CMD_SET, cmdId, payload)
}
