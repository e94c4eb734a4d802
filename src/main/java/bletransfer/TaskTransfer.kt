/*
 * The command queue of one device. Commands (BleCallback tasks) are sent one at a time through
 * the device's ControlSession, framed by its protocol with the next sequence number. A command
 * that expects a reply waits for the packet the protocol recognises as its reply, is re-sent on
 * timeout while retries remain, and then completes with the reply or a failure code. Received
 * packets go to the tagged task listeners too; those that answer nothing are the device's own
 * events and go to the protocol. Commands added before the device is attached wait for it; when
 * the device goes away every waiting command fails with CODE_NOT_CONNECTED. Runs on the main
 * thread.
 */
package bletransfer

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import api.ControlSession
import blecommand.CommandPacket
import bletask.BleCallback
import bletask.BleProtocol
import callbacks.WriteCallback
import com.galrador.bluetooth.base.utils.Logger
import java.util.concurrent.ConcurrentHashMap

open class TaskTransfer {
    private val handler = Handler(Looper.getMainLooper())
    private val queue = ArrayDeque<BleCallback<out CommandPacket>>()
    private var current: BleCallback<out CommandPacket>? = null
    private var attempts = 0
    private var seq = 0
    private var protocol: BleProtocol<CommandPacket, CommandPacket>? = null
    private var session: ControlSession? = null
    private val listeners = ConcurrentHashMap<String, BleCallback.CommandResultCallback>()
    private val timeoutRunnable = Runnable { current?.let { retryOrFail(it, BleCallback.CODE_TIMEOUT) } }

    val isAttached: Boolean get() = session != null

    /** Starts talking to the device through its session, sending any commands that waited. */
    @Suppress("UNCHECKED_CAST")
    fun attach(protocol: BleProtocol<*, *>?, session: ControlSession) = onMain {
        this.protocol = protocol as BleProtocol<CommandPacket, CommandPacket>?
        this.session = session
        session.setReceiver { bytes -> onMain { onReceived(bytes) } }
        sendNext()
    }

    /** The device went away: pending and waiting commands fail. */
    fun detach() = onMain {
        session?.setReceiver(null)
        session = null
        protocol?.reset()
        handler.removeCallbacks(timeoutRunnable)
        val failed = listOfNotNull(current) + queue
        current = null
        queue.clear()
        failed.forEach { it.onResult(BleCallback.CODE_NOT_CONNECTED, null) }
    }

    fun addTask(task: BleCallback<out CommandPacket>) = onMain {
        queue.addLast(task)
        sendNext()
    }

    fun isBusy(): Boolean = current != null || queue.isNotEmpty()

    fun addListener(tag: String, listener: BleCallback.CommandResultCallback): Boolean =
        listeners.put(tag, listener) == null

    fun hasListener(tag: String, listener: BleCallback.CommandResultCallback?): Boolean =
        listener?.let { listeners[tag] === it } ?: listeners.containsKey(tag)

    fun removeListener(tag: String) {
        listeners.remove(tag)
    }

    private fun sendNext() {
        if (current != null || session == null) return
        val task = queue.removeFirstOrNull() ?: return
        current = task
        attempts = 0
        seq = (seq + 1) and 0x7FFFFFFF
        task.command.seq = seq
        write(task)
    }

    private fun write(task: BleCallback<out CommandPacket>) {
        val target = session ?: return complete(task, BleCallback.CODE_NOT_CONNECTED, null)
        val bytes = try {
            protocol?.encode(task.command) ?: return complete(task, BleCallback.CODE_ENCODE_FAILED, null)
        } catch (e: Exception) {
            Logger.warn(TAG, "encode failed: ${task.command} $e")
            return complete(task, BleCallback.CODE_ENCODE_FAILED, null)
        }
        if (task.needAck) handler.postDelayed(timeoutRunnable, task.timeout)
        target.send(bytes, object : WriteCallback {
            override fun onSuccess(device: BluetoothDevice) = onMain {
                if (current === task && !task.needAck) complete(task, BleCallback.CODE_SUCCESS, null)
            }

            override fun onFailed(device: BluetoothDevice?, status: Int, msg: String) = onMain {
                Logger.warn(TAG, "write failed: $status $msg")
                if (current === task) retryOrFail(task, BleCallback.CODE_WRITE_FAILED)
            }
        })
    }

    private fun retryOrFail(task: BleCallback<out CommandPacket>, code: Int) {
        handler.removeCallbacks(timeoutRunnable)
        if (attempts < task.retryCount) {
            attempts++
            Logger.info(TAG, "retry ${task.command} ($attempts/${task.retryCount}) after $code")
            write(task)
        } else {
            complete(task, code, null)
        }
    }

    private fun complete(task: BleCallback<out CommandPacket>, code: Int, packet: CommandPacket?) {
        handler.removeCallbacks(timeoutRunnable)
        if (current === task) current = null
        task.onResult(code, packet)
        sendNext()
    }

    private fun onReceived(bytes: ByteArray) {
        val codec = protocol ?: return
        for (packet in codec.decode(bytes)) {
            listeners.values.forEach { it.onCommandResult(BleCallback.CODE_SUCCESS, packet) }
            val task = current
            if (task != null && codec.isReply(task.command, packet)) {
                complete(task, BleCallback.CODE_SUCCESS, packet)
            } else {
                codec.onEvent(packet)
            }
        }
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }

    companion object {
        private const val TAG = "TaskTransfer"
    }
}
