/*
 * Wraps Bugly's CrashReport behind one shared instance. initCrashReport sets up Bugly with an app
 * ID chosen from the release flag and AppUtils.isAppDebug(), and turns on ANR trace capture. The remaining methods
 * forward caught exceptions, plain messages and key/value user data to CrashReport.
 */
package com.galrador

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.galrador.base.AppContext
import com.galrador.base.utils.PrefsManager
import com.galrador.common.utils.UserInfoStore
import com.tencent.bugly.crashreport.CrashReport
import config.AppConfig

class ReportCrashDelegate {
    companion object {

        const val TAG = "ReportCrash"
        /**
         * The instance is created on first access under a lock, so concurrent first callers all
         * get the same object.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ReportCrashDelegate() }
    }

    // Bugly app id chosen from the build flags
    fun pickAppId(): String {
        // The four branches cover every combination of the two booleans. For example, a release
        // build where AppUtils.isAppDebug() is false gets the fourth ID.
        return when {
            !AppConfig.isRelease() && AppUtils.isAppDebug() -> {
                "YOUR_BUGLY_APP_ID_1"
            }
            !AppConfig.isRelease() && !AppUtils.isAppDebug() -> {
                "YOUR_BUGLY_APP_ID_2"
            }
            AppConfig.isRelease() && AppUtils.isAppDebug() -> {
                "YOUR_BUGLY_APP_ID_3"
            }
            AppConfig.isRelease() && !AppUtils.isAppDebug() -> {
                "YOUR_BUGLY_APP_ID_4"
            }
            else -> {
                "YOUR_BUGLY_APP_ID_5"
            }
        }
    }


    fun initCrashReport() {
        val strategy = CrashReport.UserStrategy(AppContext.getContext())
        strategy.isEnableCatchAnrTrace = true
        // The third argument, AppUtils.isAppDebug(), is Bugly's debug-mode flag.
        CrashReport.initCrashReport(AppContext.getApplication(), pickAppId(), AppUtils.isAppDebug(), strategy)
    }


    fun reportException(exception: Exception) {
        CrashReport.postCatchedException(exception)
    }

    fun reportError(msg: String) {
        // The new Exception's stack trace is captured here, so its top frame is reportError rather
        // than the code that hit the problem.
        CrashReport.postCatchedException(Exception(msg))
    }

    fun setUserData(context: Context, id: String, desc: String) {
        CrashReport.putUserData(context, id, desc)
    }

    fun setUserInfo(sn: String?) {
        // The account value comes from the stored "email" preference and the ID from
        // UserInfoStore, so both reflect whatever is saved at the moment of the call.
        CrashReport.putUserData(AppContext.getApplication(), "user_account", PrefsManager.getInstance().getString("email"))
        CrashReport.putUserData(AppContext.getApplication(), "user_id", UserInfoStore.getUserId().toString())
        CrashReport.putUserData(AppContext.getApplication(), "device_sn", sn)
    }
}
