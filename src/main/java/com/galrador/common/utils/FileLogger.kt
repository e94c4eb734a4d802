/*
 * Keeps a line log of device setting changes in the app's files (logs/device.log), each line with
 * its time and tag, besides the process log; a log that can't be written is only logged.
 */
package com.galrador.common.utils

import com.galrador.base.AppContext
import com.galrador.base.utils.LogUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileLogger {
    private const val TAG = "FileLogger"

    @JvmStatic
    fun writeLog(tag: String?, message: String?) {
        LogUtils.d(tag ?: TAG, message ?: "")
        try {
            val dir = File(AppContext.getApp().filesDir, "logs").apply { mkdirs() }
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
            synchronized(this) { File(dir, "device.log").appendText("$time $tag: $message\n") }
        } catch (e: Exception) {
            LogUtils.w(TAG, "log not written: ${e.message}")
        }
    }
}
