/*
 * One command or reply of the device protocol: who sends it to whom (module addresses src/dst and
 * device addresses dSrc/dDst), which command (cmdSet/cmdId), its payload, the protocol version and
 * the sequence number that pairs a reply with its command.
 */
package blecommand

open class CommandPacket(
    var src: Byte,
    var dst: Byte,
    var cmdSet: Byte,
    var cmdId: Byte,
    var payload: ByteArray = ByteArray(0),
    var dSrc: Byte = 1,
    var dDst: Byte = 1,
    var version: Byte = 3,
) {
    var seq: Int = 0

    val source: Byte get() = src

    override fun toString(): String =
        "${javaClass.simpleName}(src=$src, dst=$dst, cmdSet=$cmdSet, cmdId=$cmdId, seq=$seq, payload=${payload.size}B)"
}
