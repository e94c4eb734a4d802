/*
 * A command the app sends to a device, and each packet a device sends back: the protocol's
 * CommandPacket, built from its addresses, command set and id, and payload.
 */
package com.galrador.corebiz.bluetooth.protocol

import blecommand.CommandPacket

class BleCommand @JvmOverloads constructor(
    src: Byte,
    dst: Byte,
    cmdSet: Byte,
    cmdId: Byte,
    payload: ByteArray = ByteArray(0),
    dSrc: Byte = 1,
    dDst: Byte = 1,
    version: Byte = 3,
) : CommandPacket(src, dst, cmdSet, cmdId, payload, dSrc, dDst, version)
