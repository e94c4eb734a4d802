/*
 * View helpers the screens share: dp2px turns dp into pixels, updateTouchArea widens a small view's
 * tap area by a margin on each side (through its parent's TouchDelegate).
 */
package com.galrador

import android.content.res.Resources
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

fun dp2px(dp: Int): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)

fun View.updateTouchArea(extra: Int) {
    val parentView = parent as? View ?: return
    parentView.post {
        val rect = Rect()
        getHitRect(rect)
        rect.inset(-extra, -extra)
        parentView.touchDelegate = TouchDelegate(rect, this)
    }
}
