/*
 * The frame format of the app's devices. One frame is:
 *   0xAA | version | payload length (2, LE) | seq (4, LE) | src | dst | dSrc | dDst | cmdSet |
 *   cmdId | flags (bit 0: payload encrypted) | payload | CRC-16 (2, LE) over everything before it
 * When the protocol has its keys the payload is AES-encrypted (EncryptProtocol). decode gathers
 * bytes until frames are complete, drops bytes that do not start a valid frame and frames whose
 * checksum or encryption does not hold, and returns the packets as BleCommands. Packets that
 * answer no command go to the event listeners.
 */
package com.galrador.corebiz.bluetooth.protocol

import blecipher.CipherHelper
import blecommand.CommandPacket
import blesession.EncryptProtocol
import com.galrador.bluetooth.base.utils.Logger
import java.io.ByteArrayOutputStream
import java.util.concurrent.CopyOnWriteArrayList

open class EcoProtocol : EncryptProtocol() {
    private val listeners = CopyOnWriteArrayList<ProtocolEventListener>()
    private var buffer = ByteArray(0)

    fun addEventListener(listener: ProtocolEventListener?) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener)
    }

    fun removeEventListener(listener: ProtocolEventListener?) {
        listeners.remove(listener)
    }

    override fun encode(packet: CommandPacket): ByteArray {
        val encrypted = isEncrypting
        val body = if (encrypted) encryptPayload(packet.payload) else packet.payload
        return pack(packet, body, encrypted)
    }

    override fun decode(data: ByteArray): List<CommandPacket> {
        buffer += data
        val packets = mutableListOf<CommandPacket>()
        while (true) {
            val start = buffer.indexOf(HEADER)
            if (start < 0) {
                buffer = ByteArray(0)
                break
            }
            if (start > 0) buffer = buffer.copyOfRange(start, buffer.size)
            if (buffer.size < HEAD_SIZE) break
            val length = u16(buffer, 2)
            val total = HEAD_SIZE + length + 2
            if (buffer.size < total) break
            val frame = buffer.copyOfRange(0, total)
            val packet = unpack(frame)
            if (packet == null) {
                // Not a frame after all: skip this header byte and look for the next one.
                buffer = buffer.copyOfRange(1, buffer.size)
                continue
            }
            buffer = buffer.copyOfRange(total, buffer.size)
            packets += packet
        }
        return packets
    }

    private fun unpack(frame: ByteArray): BleCommand? {
        val crcAt = frame.size - 2
        if (CipherHelper.crc16(frame, 0, crcAt) != u16(frame, crcAt)) {
            Logger.warn(TAG, "frame dropped: bad checksum")
            return null
        }
        var payload = frame.copyOfRange(HEAD_SIZE, crcAt)
        if (frame[14].toInt() and FLAG_ENCRYPTED != 0) {
            if (!isEncrypting) {
                Logger.warn(TAG, "frame dropped: encrypted but no keys")
                return null
            }
            payload = try {
                decryptPayload(payload)
            } catch (e: Exception) {
                Logger.warn(TAG, "frame dropped: cannot decrypt ($e)")
                return null
            }
        }
        return BleCommand(
            src = frame[8], dst = frame[9], cmdSet = frame[12], cmdId = frame[13], payload = payload,
            dSrc = frame[10], dDst = frame[11], version = frame[1],
        ).apply { seq = u32(frame, 4) }
    }

    override fun onEvent(packet: CommandPacket) {
        val command = packet as? BleCommand ?: return
        listeners.forEach { it.onEvent(EVENT_PACKET, command) }
    }

    override fun reset() {
        buffer = ByteArray(0)
    }

    companion object {
        private const val TAG = "EcoProtocol"
        const val HEADER: Byte = 0xAA.toByte()
        const val HEAD_SIZE = 15
        const val FLAG_ENCRYPTED = 0x01

        /** Event type of a packet the device sent on its own. */
        const val EVENT_PACKET = 0

        /** Frames a packet whose payload is already in its wire form (encrypted or not). */
        @JvmStatic
        fun pack(packet: CommandPacket, body: ByteArray, encrypted: Boolean): ByteArray {
            val out = ByteArrayOutputStream()
            out.write(HEADER.toInt())
            out.write(packet.version.toInt())
            out.write(body.size and 0xFF); out.write(body.size shr 8 and 0xFF)
            for (i in 0 until 4) out.write(packet.seq shr (8 * i) and 0xFF)
            out.write(packet.src.toInt()); out.write(packet.dst.toInt())
            out.write(packet.dSrc.toInt()); out.write(packet.dDst.toInt())
            out.write(packet.cmdSet.toInt()); out.write(packet.cmdId.toInt())
            out.write(if (encrypted) FLAG_ENCRYPTED else 0)
            out.write(body)
            val crc = CipherHelper.crc16(out.toByteArray())
            out.write(crc and 0xFF); out.write(crc shr 8 and 0xFF)
            return out.toByteArray()
        }

        private fun u16(b: ByteArray, at: Int): Int = (b[at].toInt() and 0xFF) or ((b[at + 1].toInt() and 0xFF) shl 8)

        private fun u32(b: ByteArray, at: Int): Int = u16(b, at) or (u16(b, at + 2) shl 16)
    }
}
