/*
 * Keeps Umeng analytics setup behind a singleton with a private constructor. init pre-initialises
 * UMConfigure on the calling thread with the app key and channel, then submits AnalyticsHelper's
 * full init as a task to the executor from ThreadUtils.getSinglePool(). trackEvent forwards named events with
 * their attribute map to MobclickAgent.
 */
package com.galrador

import com.blankj.utilcode.util.ThreadUtils
import com.galrador.base.AppContext
import com.galrador.base.utils.RegionUtils
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

class ReportDataDelegate private constructor() {

    companion object {

        const val TAG = "ReportData"

        /**
         * The instance is created once, under a lock, on the first getInstance call.
         */
        private val delegate by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ReportDataDelegate()
        }

        fun getInstance(): ReportDataDelegate {
            return delegate
        }
        
        private fun initAnalytics() {
            AnalyticsHelper.getInstance().init()
        }
    }

    fun onPause() {
    }

    fun setLogEnabled(enable: Boolean) {
    }

    /**
     * 启动友盟
     */
    fun init() {
        // preInit finishes before the deferred task is submitted, so the key and channel are
        // always set before AnalyticsHelper's init runs.
        UMConfigure.preInit(AppContext.getApplication(), AnalyticsHelper.getInstance().getAppKey(), RegionUtils.getChannel())
        ThreadUtils.getSinglePool().execute {
            initAnalytics()
        }
    }

    fun onResume() {
    }

    fun trackEvent(eventId: String, data: Map<String, Any>) {
        // The map is passed through unchanged as the event's attributes, tied to the application
        // context.
        MobclickAgent.onEventObject(AppContext.getApplication(), eventId, data)
    }

}
