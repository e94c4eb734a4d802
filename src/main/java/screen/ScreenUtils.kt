/*
 * The real size of the activity's screen in pixels, as [width, height].
 */
package screen

import android.app.Activity
import android.util.DisplayMetrics

object ScreenUtils {
    @JvmStatic
    fun getScreenSize(activity: Activity?): IntArray {
        if (activity == null) {
            return intArrayOf(0, 0)
        }
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        activity.windowManager.defaultDisplay.getRealMetrics(metrics)
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }
}
