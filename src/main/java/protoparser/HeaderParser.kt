/*
 * Splits a protobuf frame received from a device (a Common.Send_Header_Msg) into its headers.
 */
package protoparser

import android.util.Log
import com.galrador.corebiz.mqtt.proto.Common
import com.google.protobuf.InvalidProtocolBufferException

object HeaderParser {

    /** The frame's headers; null for no bytes or bytes that are not such a frame. */
    @JvmStatic
    fun parseHeaders(data: ByteArray?): List<Common.Header>? {
        if (data == null || data.isEmpty()) return null
        return try {
            Common.Send_Header_Msg.parseFrom(data).msgList
        } catch (e: InvalidProtocolBufferException) {
            Log.w("HeaderParser", "not a header frame: ${e.message}")
            null
        }
    }
}
