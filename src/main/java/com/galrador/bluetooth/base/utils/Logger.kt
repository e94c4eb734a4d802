/*
 * Log output of the BLE base layer: each line goes to android.util.Log and, when one is set, to
 * the app's log proxy (level, tag, message). setEnabled switches the debug and verbose lines.
 */
package com.galrador.bluetooth.base.utils

import android.util.Log

object Logger {
    private const val DEFAULT_TAG = "BleBase"

    @Volatile
    private var enabled = false

    @Volatile
    private var logProxy: ((Int, String, String) -> Unit)? = null

    fun setEnabled(enable: Boolean) {
        enabled = enable
    }

    fun isDebugEnabled(): Boolean = enabled

    fun setLogProxy(proxy: (Int, String, String) -> Unit) {
        logProxy = proxy
    }

    fun verbose(tag: String, msg: String) = log(Log.VERBOSE, tag, msg)

    fun debug(tag: String, msg: String) = log(Log.DEBUG, tag, msg)

    fun info(tag: String, msg: String) = log(Log.INFO, tag, msg)

    fun warn(tag: String, msg: String) = log(Log.WARN, tag, msg)

    fun error(msg: String) = log(Log.ERROR, DEFAULT_TAG, msg)

    fun error(tag: String, msg: String) = log(Log.ERROR, tag, msg)

    private fun log(level: Int, tag: String, msg: String) {
        // Debug and verbose lines only when enabled; info and above always.
        if (level < Log.INFO && !enabled) return
        Log.println(level, tag, msg)
        logProxy?.invoke(level, tag, msg)
    }
}
