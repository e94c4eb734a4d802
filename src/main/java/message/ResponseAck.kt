/*
 * A device's answer to one command: the command's id (cmd_id under cmd_func 254) and whether the
 * device carried it out.
 */
package message

class ResponseAck(private val cmdId: Int, private val success: Boolean) {
    fun cmdId(): Int = cmdId

    fun isSuccess(): Boolean = success
}
