/*
 * A settings row's frame that sees taps even when its switch is disabled (offline): a touch while
 * the switch inside is disabled tells the callback (which explains why), and is not passed on.
 */
package com.galrador.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout

class SettingFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /** Told of a tap on the row while its switch is disabled. */
    interface Callback {
        fun onCallback()
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && findSwitch(this)?.isEnabled == false) {
            callback?.onCallback()
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun findSwitch(view: View): CompoundButton? {
        if (view is CompoundButton) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findSwitch(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
