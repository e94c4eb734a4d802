/*
 * The "set your electricity price" entry of the WN dashboards: tapping it opens the electricity
 * price settings (by route) for the system (group) the row shows.
 */
package com.galrador.wn100module.utils

import android.content.Context
import android.widget.LinearLayout
import com.galrador.electric.utils.ElectricJumpUtils

class ElectricBillHelper {
    fun bindElectricityBill(context: Context, groupId: Int, layout: LinearLayout) {
        layout.setOnClickListener { ElectricJumpUtils.jumpToElectricSetting(groupId.toString()) }
    }

    fun bindElectricityBillView(context: Context, groupId: Int, layout: LinearLayout) =
        bindElectricityBill(context, groupId, layout)
}
