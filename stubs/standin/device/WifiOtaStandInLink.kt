/*
 * Stand-in for a device's Wi-Fi module during its firmware upgrade (a host the app talks to; not
 * the maker's firmware): a TCP server on 127.0.0.1 (a free port) that reads the upgrade frames the
 * app's WifiOtaManager writes - type (1 byte), pack index (2), payload length (2), payload - and
 * hands each to the StandInDevice as the command "ota/<type>" with the fields index and payload.
 */
package standin.device

import java.io.DataInputStream
import java.io.EOFException
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

class WifiOtaStandInLink(private val device: StandInDevice) : AutoCloseable {
    private val server = ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))

    val port: Int get() = server.localPort

    fun start(): WifiOtaStandInLink {
        thread(isDaemon = true, name = "wifi-ota-stand-in") {
            while (!server.isClosed) {
                val socket = try {
                    server.accept()
                } catch (e: Exception) {
                    break
                }
                socket.use {
                    val input = DataInputStream(it.getInputStream())
                    try {
                        while (true) {
                            val type = input.readUnsignedByte()
                            val index = input.readUnsignedShort()
                            val payload = ByteArray(input.readUnsignedShort())
                            input.readFully(payload)
                            device.handle(DeviceCommand("ota/$type", mapOf("index" to index, "payload" to payload)))
                        }
                    } catch (e: EOFException) {
                        // the app closed the link (after finish)
                    }
                }
            }
        }
        return this
    }

    override fun close() {
        server.close()
    }
}
