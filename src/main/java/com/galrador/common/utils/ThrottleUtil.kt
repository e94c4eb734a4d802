/*
 * Keeps the last run time of throttled calls: a map per throttle name, keyed by the calling place
 * (getCallKey: the caller's class, method and line), so repeated taps within a cool-down run once.
 */
package com.galrador.common.utils

import java.util.concurrent.ConcurrentHashMap

object ThrottleUtil {
    private val maps = ConcurrentHashMap<String, MutableMap<String, Any>>()

    @JvmStatic
    fun getCallKey(): String {
        val caller = Throwable().stackTrace.getOrNull(1) ?: return ""
        return "${caller.className}.${caller.methodName}:${caller.lineNumber}"
    }

    @JvmStatic
    fun getTimestampMap(name: String): MutableMap<String, Any> = maps.getOrPut(name) { ConcurrentHashMap() }
}
