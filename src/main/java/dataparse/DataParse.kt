/*
 * Reads one device's messages for a device page: parse takes a message (its command set, command
 * id and payload), stores what it says and answers its message type (-1 for one it does not know);
 * a page's listener hears the type of each message the device sends.
 */
package dataparse

interface DataParse {
    fun parse(cmdSet: Int, cmdId: Int, payload: ByteArray): Int

    fun addListener(listener: (Int) -> Unit)

    fun removeListener(listener: (Int) -> Unit)
}
