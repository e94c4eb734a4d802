/*
 * The app's Gson for logging and storing objects as JSON (instance() for the callers that ask for
 * it): toJson, and parseList reading a JSON array as a list of one class.
 */
package com.galrador.common.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object JsonUtils {
    private val GSON = Gson()

    @JvmStatic
    fun gson(): Gson = GSON

    @JvmStatic
    fun instance(): JsonUtils = this

    fun toJson(value: Any?): String = GSON.toJson(value)

    fun <T> parseList(json: String?, type: Class<T>): List<T> =
        if (json.isNullOrEmpty()) emptyList()
        else GSON.fromJson<List<T>>(json, TypeToken.getParameterized(List::class.java, type).type) ?: emptyList()
}
