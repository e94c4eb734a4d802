/*
 * How commands become bytes on the wire for one device and back: encode frames a command, decode
 * takes whatever bytes arrived (frames may come split or several at once) and returns the complete
 * packets, and isReply tells which received packet answers a sent command.
 */
package bletask

import blecommand.CommandPacket

abstract class BleProtocol<S : CommandPacket, R : CommandPacket> {

    abstract fun encode(packet: S): ByteArray

    abstract fun decode(data: ByteArray): List<R>

    /** A reply comes back from the module the command went to, with its command and sequence. */
    open fun isReply(sent: S, received: R): Boolean =
        received.src == sent.dst && received.cmdSet == sent.cmdSet &&
            received.cmdId == sent.cmdId && received.seq == sent.seq

    /** A packet the device sent on its own, not a reply. */
    open fun onEvent(packet: R) {}

    /** Drops partial input, e.g. when the link went down. */
    open fun reset() {}
}
