/*
 * The time-of-use rule's effective weekdays picker (ele_fragment_time_of_use_setting); a plain view of the tariff layouts that name it, until the screen that fills it is in
 * the tree.
 */
package com.galrador.electric.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class EffectiveWeekPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
