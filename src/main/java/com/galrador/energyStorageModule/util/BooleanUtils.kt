/*
 * The devices' 0/1 flags as booleans and back: any nonzero value is on.
 */
package com.galrador.energyStorageModule.util

object BooleanUtils {
    @JvmStatic
    fun toInt(value: Boolean): Int = if (value) 1 else 0

    @JvmStatic
    fun toBoolean(value: Int): Boolean = value != 0
}
