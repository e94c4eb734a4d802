/*
 * A rate plan's prices and periods (ele_activity_ensure_plan_info, ele_activity_rate_detail); a plain view of the tariff layouts that name it, until the screen that fills it is in
 * the tree.
 */
package com.galrador.electric.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class EleRateInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
