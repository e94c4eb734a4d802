/*
 * Hex text of byte arrays for logs ("0A 1B ...").
 */
package bleutils

object HexUtils {
    @JvmStatic
    fun toHexString(bytes: ByteArray?): String =
        bytes?.joinToString(" ") { "%02X".format(it.toInt() and 0xFF) } ?: "null"
}
