/*
 * JSON text of an object with the app's Gson.
 */
package com.galrador.base.utils

import com.google.gson.Gson

class JsonHelper private constructor() {
    companion object {
        @JvmStatic
        val instance = JsonHelper()
    }

    private val gson = Gson()

    fun toJson(value: Any?): String = gson.toJson(value)
}
