/*
 * A page indicator: its children are the dots, one per page; the dot of the shown page is marked
 * selected (its selector draws it highlighted).
 */
package com.galrador.pd303.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun setPosition(position: Int) {
        for (i in 0 until childCount) getChildAt(i).isSelected = i == position
    }
}
