/*
 * A settings screen's note under its rows: the tip text, shown or hidden by the screen.
 */
package com.galrador.energyStorageModule.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class SettingTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun setTipContent(tip: CharSequence?) {
        text = tip
    }
}
