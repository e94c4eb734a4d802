/*
 * The waiting popup of a DC303 power request: a spinner and the request's tip ("turning on...")
 * until the settings tab closes it on the system's answer or the timeout.
 */
package com.galrador.jtmodule.dc.popup

import android.content.Context
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import razerdp.basepopup.BasePopupWindow

class DcSetPowerLoadingPopup(context: Context) : BasePopupWindow(context) {
    private val progress = ProgressBar(context)
    private val tip = TextView(context).apply { setTextColor(0xFFFFFFFF.toInt()) }

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFF1D1D1F.toInt())
            setPadding(24, 24, 24, 24)
            addView(progress)
            addView(tip)
        })
        setOutSideDismiss(false)
        setBackPressEnable(false)
    }

    fun startLoading() {
        progress.isIndeterminate = true
    }

    fun setTip(text: String?) {
        tip.text = text
    }
}
