/*
 * Sits in front of the process's default uncaught-exception handler: it records that the run ended
 * in a crash (ThrowableUtils.hasCrashRecord reads it on the next start) and reports the throwable to
 * crash reporting, then hands it on to the wrapped handler.
 */
package crash

import com.galrador.ReportCrashDelegate
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.SpUtils
import com.galrador.base.utils.ThrowableUtils

class UncaughtExceptionHandlerWrapper(
    private val delegate: Thread.UncaughtExceptionHandler
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            SpUtils.getInstance().put(ThrowableUtils.KEY_CRASH_RECORD, true)
            LogUtils.e("UncaughtException", "${thread.name}: ${ThrowableUtils.getStackTraceString(throwable)}")
            ReportCrashDelegate.instance.reportError(ThrowableUtils.format(throwable))
        } catch (e: Throwable) {
            LogUtils.e("UncaughtException", "recording failed: ${e.message}")
        }
        delegate.uncaughtException(thread, throwable)
    }
}
