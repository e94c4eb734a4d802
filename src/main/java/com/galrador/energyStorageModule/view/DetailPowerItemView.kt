/*
 * A port tile of a storage device's detail page: the port's icon and title, and its power with an
 * optional icon beside it, in the colours the page gives for on and off.
 */
package com.galrador.energyStorageModule.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

open class DetailPowerItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val titleIcon = ImageView(context)
    val titleView = TextView(context)
    val wattView = TextView(context)

    init {
        orientation = VERTICAL
        addView(titleIcon, LayoutParams((24 * resources.displayMetrics.density).toInt(), (24 * resources.displayMetrics.density).toInt()))
        addView(titleView)
        addView(wattView)
    }

    fun setWattValue(value: String) {
        wattView.text = value
    }

    fun setTitleIvResource(resId: Int) {
        titleIcon.setImageResource(resId)
        titleIcon.tag = resId
    }

    fun setTitle(resId: Int) {
        titleView.setText(resId)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setTitleColor(color: Int) {
        titleView.setTextColor(color)
    }

    fun setWattTxtColor(color: Int) {
        wattView.setTextColor(color)
    }

    /** An icon after the power (0 for none). */
    fun setWattDrawable(resId: Int) {
        wattView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
    }
}
