/*
 * The app's Gson for logging and storing objects as JSON.
 */
package com.galrador.common.utils

import com.google.gson.Gson

object JsonUtils {
    private val GSON = Gson()

    @JvmStatic
    fun gson(): Gson = GSON
}
