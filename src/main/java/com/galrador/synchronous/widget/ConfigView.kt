/*
 * The marker of one step of a multi-device setup (its state is shown by the step's text beside
 * it): a small round dot.
 */
package com.galrador.synchronous.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View

class ConfigView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    init {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.rgb(0x1E, 0x88, 0xE5))
        }
    }
}
