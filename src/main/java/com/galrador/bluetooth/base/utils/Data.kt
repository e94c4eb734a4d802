/*
 * The bytes of one read or notified value, as the base layer hands them to its callbacks.
 */
package com.galrador.bluetooth.base.utils

class Data(val value: ByteArray?) {
    val size: Int get() = value?.size ?: 0

    override fun toString(): String = value?.joinToString(" ") { "%02X".format(it) } ?: "null"
}
