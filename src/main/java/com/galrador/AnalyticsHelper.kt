/*
 * Umeng analytics set-up for ReportDataDelegate: the app key the SDK is pre-initialised with, and
 * the full init (after preInit) on the region's channel.
 */
package com.galrador

import com.galrador.base.AppContext
import com.galrador.base.utils.RegionUtils
import com.umeng.commonsdk.UMConfigure

class AnalyticsHelper private constructor() {
    companion object {
        private const val APP_KEY = "YOUR_UMENG_APP_KEY"
        private val helper = AnalyticsHelper()

        @JvmStatic
        fun getInstance(): AnalyticsHelper = helper
    }

    fun getAppKey(): String = APP_KEY

    fun init() {
        UMConfigure.init(AppContext.getApplication(), APP_KEY, RegionUtils.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null)
    }
}
