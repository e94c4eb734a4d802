/*
 * The price curve's current price (activity_elec_main); a plain view of the tariff layouts that name it, until the screen that fills it is in
 * the tree.
 */
package com.galrador.electric.view.price

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class EFPriceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
