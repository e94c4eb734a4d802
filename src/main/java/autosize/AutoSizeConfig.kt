/*
 * Screen adaptation: every activity is laid out as if the screen were DESIGN_WIDTH_DP wide (or
 * DESIGN_HEIGHT_DP high when not based on width), by setting its display density when it is
 * created. The screen size used is the last one set (the listener corrects it from each activity),
 * else the display's. The listener hears each adaptation.
 */
package autosize

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.galrador.base.AppContext

class AutoSizeConfig private constructor() {
    companion object {
        const val DESIGN_WIDTH_DP = 375f
        const val DESIGN_HEIGHT_DP = 667f
        private val config = AutoSizeConfig()

        @JvmStatic
        fun getInstance(): AutoSizeConfig = config
    }

    private var baseOnWidth = true
    private var screenWidth = 0
    private var screenHeight = 0
    private var listener: OnAdaptListener? = null
    private var registeredOn: Application? = null

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = adapt(activity)
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    fun setBaseOnWidth(baseOnWidth: Boolean): AutoSizeConfig {
        this.baseOnWidth = baseOnWidth
        return this
    }

    fun setScreenWidth(width: Int): AutoSizeConfig {
        screenWidth = width
        return this
    }

    fun setScreenHeight(height: Int): AutoSizeConfig {
        screenHeight = height
        return this
    }

    /** Sets the listener and starts adapting the application's activities. */
    fun setOnAdaptListener(listener: OnAdaptListener): AutoSizeConfig {
        this.listener = listener
        val app = AppContext.getApp()
        if (registeredOn !== app) {
            registeredOn?.unregisterActivityLifecycleCallbacks(callbacks)
            app.registerActivityLifecycleCallbacks(callbacks)
            registeredOn = app
        }
        return this
    }

    private fun adapt(activity: Activity) {
        listener?.onAdaptBefore(activity, activity)
        val metrics = activity.resources.displayMetrics
        val width = if (screenWidth > 0) screenWidth else metrics.widthPixels
        val height = if (screenHeight > 0) screenHeight else metrics.heightPixels
        val density = if (baseOnWidth) width / DESIGN_WIDTH_DP else height / DESIGN_HEIGHT_DP
        if (density > 0) {
            val fontScale = metrics.scaledDensity / metrics.density
            metrics.density = density
            metrics.scaledDensity = density * fontScale
            metrics.densityDpi = (density * 160).toInt()
        }
        listener?.onAdaptAfter(activity, activity)
    }
}
