/*
 * The effective date picker of the date selection page (ele_activity_select_date); a plain view of the tariff layouts that name it, until the screen that fills it is in
 * the tree.
 */
package com.galrador.electric.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class EffectiveDatePickerView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
