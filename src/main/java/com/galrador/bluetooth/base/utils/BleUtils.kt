/*
 * UUID helpers for BLE: parseUuidFrom turns the 2, 4 or 16 little-endian bytes of an advertised
 * service UUID into a full UUID on the Bluetooth base UUID.
 */
package com.galrador.bluetooth.base.utils

import android.os.ParcelUuid
import java.util.UUID

object BleUtils {
    private const val BASE_UUID_LSB = -0x7fffff7fa064cb05L // 8000-00805F9B34FB
    private const val BASE_UUID_MSB_LOW = 0x1000L

    fun parseUuidFrom(uuidBytes: ByteArray): ParcelUuid {
        require(uuidBytes.size == 2 || uuidBytes.size == 4 || uuidBytes.size == 16) {
            "uuidBytes length invalid - ${uuidBytes.size}"
        }
        if (uuidBytes.size == 16) {
            val msb = (15 downTo 8).fold(0L) { acc, i -> (acc shl 8) or (uuidBytes[i].toLong() and 0xFF) }
            val lsb = (7 downTo 0).fold(0L) { acc, i -> (acc shl 8) or (uuidBytes[i].toLong() and 0xFF) }
            return ParcelUuid(UUID(msb, lsb))
        }
        var shortUuid = 0L
        for (i in uuidBytes.indices.reversed()) {
            shortUuid = (shortUuid shl 8) or (uuidBytes[i].toLong() and 0xFF)
        }
        val msb = (shortUuid shl 32) or BASE_UUID_MSB_LOW
        return ParcelUuid(UUID(msb, BASE_UUID_LSB))
    }
}
