/*
 * The preview of a tariff's tiers (ele_activity_electric_rule_detial, ele_fragment_time_of_use_preview); a plain view of the tariff layouts that name it, until the screen that fills it is in
 * the tree.
 */
package com.galrador.electric.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class EleTieredPreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
