/*
 * The energy-saving list row's view (EnergyDetailAdapter's item layout): a vertical container that
 * keeps the callback its list hands it for state changes.
 */
package com.galrador.jtmodule.s1.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class S1EnergyListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** Told when a row of this view changes state. */
    interface StateChangeCallBack

    private var stateChangeCallBack: StateChangeCallBack? = null

    init {
        orientation = VERTICAL
    }

    fun setStateChangeCallBack(callBack: StateChangeCallBack?) {
        stateChangeCallBack = callBack
    }
}
