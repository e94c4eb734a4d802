/*
 * Turns throwables into log text and runs blocks that must not throw, and answers the build-level
 * questions the modules ask before logging or showing debug-only rows: whether the app is a
 * debuggable build, whether the previous run crashed (UncaughtExceptionHandlerWrapper records it)
 * and whether the "unlink and reset" setting row is hidden.
 */
package com.galrador.base.utils

import android.content.pm.ApplicationInfo
import android.util.Log
import com.galrador.base.AppContext

object ThrowableUtils {
    /** SpUtils key set when the process died of an uncaught exception. */
    const val KEY_CRASH_RECORD = "crash_record"

    @JvmStatic
    fun getStackTraceString(e: Throwable?): String = Log.getStackTraceString(e)

    @JvmStatic
    fun getStackTrace(e: Throwable?): String = Log.getStackTraceString(e)

    /** The throwable's message, or its class name when it has none. */
    @JvmStatic
    fun getMessage(e: Throwable?): String = e?.message ?: e?.javaClass?.name ?: ""

    /** One line: class name and message. */
    @JvmStatic
    fun format(e: Throwable?): String = if (e == null) "null" else "${e.javaClass.simpleName}: ${e.message}"

    @JvmStatic
    fun describe(e: Throwable?): String = format(e)

    @JvmStatic
    fun toLogString(e: Throwable?): String = format(e)

    /** Runs block; a throwable is logged and handed to onError instead of escaping. */
    @JvmStatic
    @JvmOverloads
    fun safeRun(block: () -> Unit, onError: ((Throwable) -> Unit)? = null) {
        try {
            block()
        } catch (e: Throwable) {
            LogUtils.e("ThrowableUtils", "safeRun: " + getStackTraceString(e))
            onError?.invoke(e)
        }
    }

    @JvmStatic
    fun tryCatch(block: () -> Unit) = safeRun(block)

    @JvmStatic
    fun isDebuggable(): Boolean {
        val app = AppContext.getApp() ?: return false
        return app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    @JvmStatic
    fun isDebug(): Boolean = isDebuggable()

    @JvmStatic
    fun isRelease(): Boolean = !isDebuggable()

    @JvmStatic
    fun isProductionBuild(): Boolean = !isDebuggable()

    /** Verbose logging (queries, cache dumps) is off in release builds. */
    @JvmStatic
    fun isLogDisabled(): Boolean = !isDebuggable()

    /** Native crash capture needs native-lib's code, which the JVM runs without. */
    @JvmStatic
    fun isNativeCrashEnabled(): Boolean = false

    /** True once after a run that ended in an uncaught exception; reading clears the record. */
    @JvmStatic
    fun hasCrashRecord(): Boolean {
        val sp = SpUtils.getInstance()
        val crashed = sp.getBoolean(KEY_CRASH_RECORD)
        if (crashed) {
            sp.remove(KEY_CRASH_RECORD)
        }
        return crashed
    }

    /** Whether device settings hide the "unlink and reset" row; the three names are one flag. */
    @JvmStatic
    fun shouldHideUnlink(): Boolean = false

    @JvmStatic
    fun isUnlinkHidden(): Boolean = shouldHideUnlink()

    @JvmStatic
    fun isSupportUnlink(): Boolean = shouldHideUnlink()
}
