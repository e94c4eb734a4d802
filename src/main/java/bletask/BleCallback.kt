/*
 * One command to send to a device and what to do with its outcome: how often to retry, how long
 * to wait for the reply, and whether a reply is expected at all. The result callback gets code 0
 * with the reply (or with no packet when none was expected), or one of the failure codes below.
 */
package bletask

import blecommand.CommandPacket

open class BleCallback<T : CommandPacket> @JvmOverloads constructor(
    val command: T,
    private val resultCallback: CommandResultCallback? = null,
    val retryCount: Int = 0,
    val timeout: Long = DEFAULT_TIMEOUT,
    val needAck: Boolean = true,
) {
    fun interface CommandResultCallback {
        fun onCommandResult(code: Int, packet: CommandPacket?)
    }

    open fun onResult(code: Int, packet: CommandPacket?) {
        resultCallback?.onCommandResult(code, packet)
    }

    companion object {
        const val DEFAULT_TIMEOUT = 3000L

        const val CODE_SUCCESS = 0
        /** No reply within the timeout, after every retry. */
        const val CODE_TIMEOUT = -1
        /** The bytes could not be written to the device. */
        const val CODE_WRITE_FAILED = -2
        /** The device is not connected (or went away while the command was pending). */
        const val CODE_NOT_CONNECTED = -3
        /** The command could not be encoded (e.g. encryption keys missing). */
        const val CODE_ENCODE_FAILED = -4
    }
}
