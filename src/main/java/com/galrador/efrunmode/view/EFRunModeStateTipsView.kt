/*
 * The run-mode detail page's fault tips (a CT or PV fault), one line each; setData replaces them
 * and an empty list hides the view.
 */
package com.galrador.efrunmode.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

class EFRunModeStateTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
        visibility = GONE
    }

    fun setData(tips: List<String>) {
        removeAllViews()
        tips.forEach { tip ->
            addView(TextView(context).apply {
                text = tip
                setTextColor(Color.parseColor("#FAE15B"))
            })
        }
        visibility = if (tips.isEmpty()) GONE else VISIBLE
    }
}
