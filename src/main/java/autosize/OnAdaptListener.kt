/*
 * Told before and after AutoSizeConfig adapts an activity's screen density.
 */
package autosize

import android.app.Activity

interface OnAdaptListener {
    fun onAdaptBefore(target: Any, activity: Activity)

    fun onAdaptAfter(target: Any, activity: Activity)
}
