/*
 * A price text aligned to the top of its line (ele_activity_price_settings); a plain view of the tariff layouts that name it, until the screen that fills it is in
 * the tree.
 */
package com.galrador.electric.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TopAlignTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
