/*
 * Encodes one command into the frame the app writes to a device over BLE (EcoProtocol, plain), for
 * showing or logging the bytes a command becomes.
 */
package codec

import com.galrador.corebiz.bluetooth.protocol.BleCommand
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol

object PacketEncoder {
    /** The frame of a command from src to dst (dSrc/dDst: the modules), with payload (none: empty). */
    @JvmStatic
    fun encode(payload: ByteArray?, src: Int, dst: Int, dSrc: Int, dDst: Int, cmdSet: Int, cmdId: Int): ByteArray =
        EcoProtocol().encode(
            BleCommand(src.toByte(), dst.toByte(), cmdSet.toByte(), cmdId.toByte(), payload ?: ByteArray(0), dSrc.toByte(), dDst.toByte())
        )
}
