/*
 * The strip of icons on an automation's row: one image per condition (kind 2) and per action
 * (kind 1), loaded from the icon's address, or the condition type's own icon when it has none.
 */
package com.galrador.automation.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.galrador.automation.R
import image.ImageLoader2

class AutoImageListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    data class IconItem(val kind: Int, val icon: String?, val conditionType: Int)

    fun setIconList(list: MutableList<IconItem>) {
        removeAllViews()
        val size = (24 * resources.displayMetrics.density).toInt()
        list.forEach { item ->
            val view = ImageView(context)
            view.layoutParams = LayoutParams(size, size)
            if (!item.icon.isNullOrEmpty()) {
                ImageLoader2.loadImage(context, item.icon, view)
            } else {
                view.setImageResource(
                    when (item.conditionType) {
                        1 -> R.drawable.auto_ic_play
                        2 -> R.drawable.auto_ic_time
                        4, 5, 6 -> R.drawable.auto_ic_weather
                        else -> R.drawable.auto_ic_unknown
                    }
                )
            }
            addView(view)
        }
    }
}
