/*
 * The DC (car) charge currents of an MR521 without a 24 V input class: the same bars as
 * MR521DCCurrentSettingPopup for the low- and high-voltage inputs only.
 */
package com.galrador.energyStorageModule.mr521.setting

import android.content.Context
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.popup.MR521DCCurrentSettingPopup

class MR521OldDCCurrentSettingPopup(context: Context) :
    MR521DCCurrentSettingPopup(context, intArrayOf(R.string.mr521_dc_current_low, R.string.mr521_dc_current_high)) {

    interface OnCurrentChangeListener {
        fun onCurrentChange(lowCurrent: Int, highCurrent: Int)
    }

    private var twoListener: OnCurrentChangeListener? = null

    override fun report() {
        twoListener?.onCurrentChange(amps(0), amps(1))
    }

    fun setCurrents(low: Int, high: Int) = setCurrentsOf(low, high)

    fun setOnCurrentChangeListener(listener: OnCurrentChangeListener?) {
        twoListener = listener
    }
}
