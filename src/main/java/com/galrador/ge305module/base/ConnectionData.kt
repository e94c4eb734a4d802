/*
 * Groups a message's sequence, source, command fields and payload bytes in one value.
 */
package com.galrador.ge305module.base

data class ConnectionData(
    val dataType: Int,
    val seq: Int,
    val src: Int,
    val dSrc: Int,
    val dDst: Int,
    val cmdSet: Int,
    val cmdId: Int,
    val data: ByteArray,
)
