/*
 * Stand-in for the hotspot side of a real IoT device (a host; not the maker's firmware): the TCP
 * service a device offers on its own Wi-Fi (the app's ConnectionManager; its address is the
 * setting SP_DEVICE_IP / SP_DEVICE_PORT, pointed at 127.0.0.1). Each line the app sends is a JSON
 * request {"action", params...}; it becomes a DeviceCommand (key: the action, body: the params) for
 * the StandInDevice, whose codec's report ({"code", "msg", "data"}) is answered on the same line
 * protocol with the action repeated. push sends a line the device sends on its own; followUps says
 * which lines the device sends on its own after a command (its progress), from its state then.
 */
package standin.device

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.charset.StandardCharsets
import java.util.concurrent.CopyOnWriteArrayList

class TcpStandInDevice(val device: StandInDevice, port: Int = 0) : AutoCloseable {
    private val gson: Gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
    private val server = ServerSocket(port, 4, InetAddress.getByName("127.0.0.1"))
    private val links = CopyOnWriteArrayList<Socket>()

    val port: Int get() = server.localPort

    /** The lines the device sends on its own after answering a command. */
    @Volatile
    var followUps: (DeviceCommand, Map<String, Any?>) -> List<Map<String, Any?>> = { _, _ -> emptyList() }

    /** How many links the app opened. */
    @Volatile
    var connections = 0
        private set

    fun start(): TcpStandInDevice {
        Thread({ accept() }, "standin-tcp-${device.sn}").apply { isDaemon = true }.start()
        return this
    }

    /** Sends a line the device sends without being asked (its setup progress). */
    fun push(message: Map<String, Any?>) {
        val line = (gson.toJson(message) + "\n").toByteArray(StandardCharsets.UTF_8)
        links.forEach { link -> runCatching { write(link.getOutputStream(), line) } }
    }

    /** Ends the open links (the device leaves its hotspot, or restarts its service). */
    fun dropLinks() {
        links.forEach { runCatching { it.close() } }
        links.clear()
    }

    override fun close() {
        dropLinks()
        server.close()
    }

    private fun accept() {
        while (!server.isClosed) {
            val link = runCatching { server.accept() }.getOrNull() ?: return
            connections++
            links.add(link)
            Thread({ serve(link) }, "standin-tcp-link").apply { isDaemon = true }.start()
        }
    }

    private fun serve(link: Socket) {
        runCatching {
            val reader = BufferedReader(InputStreamReader(link.getInputStream(), StandardCharsets.UTF_8))
            val out = link.getOutputStream()
            while (true) {
                val line = reader.readLine() ?: break
                if (line.isBlank()) continue
                @Suppress("UNCHECKED_CAST")
                val request = gson.fromJson(line, Map::class.java) as Map<String, Any?>
                val action = request["action"]?.toString() ?: continue
                val params = request.filterKeys { it != "action" }
                val command = DeviceCommand(action, params)
                val report = device.handle(command) as? Map<*, *> ?: continue
                val answer = LinkedHashMap<String, Any?>()
                answer["action"] = action
                report.forEach { (k, v) -> answer[k.toString()] = v }
                write(out, (gson.toJson(answer) + "\n").toByteArray(StandardCharsets.UTF_8))
                followUps(command, HashMap(device.state)).forEach { write(out, (gson.toJson(it) + "\n").toByteArray(StandardCharsets.UTF_8)) }
            }
        }
        links.remove(link)
        runCatching { link.close() }
    }

    @Synchronized
    private fun write(out: OutputStream, bytes: ByteArray) {
        out.write(bytes)
        out.flush()
    }
}
