/*
 * Binds each AutomationBean to one automation row: its parsed time, its task-type text, a switch
 * image driven by isEnable, and a right-side icon picked by the numeric type. Taps on the switch
 * reach the host as child clicks, so the host listens through the adapter's child-click listener
 * rather than the row click.
 */
package com.galrador.wn100module.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.wn100module.R
import com.galrador.wn100module.bean.AutomationBean

class AutomationAdapter :
    BaseQuickAdapter<AutomationBean, BaseViewHolder>(R.layout.wn_recycler_item_automation) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: AutomationBean) {
        holder.setText(R.id.tv_automation_time, item.parseTime)
        holder.setImageResource(
            R.id.iv_switch,
            if (item.isEnable) R.drawable.icon_common_switch_opened else R.drawable.icon_common_switch_off
        )
        holder.setText(R.id.tv_automation_type, item.taskTypeStr)

        if (item.isEnable) {
            holder.setBackgroundResource(R.id.iv_switch, R.drawable.icon_common_switch_opened)
        } else {
            holder.setBackgroundResource(R.id.iv_switch, R.drawable.icon_common_switch_off)
        }
        // Only types 1001 to 1004 show an ivRightLight icon. Any other type clears the background
        // of ivRightLight.
        when (item.type) {
            1001, 1002 -> {
                holder.setBackgroundResource(R.id.ivRightLight, R.drawable.wn_module_automation_plug)
            }

            1003,
            1004 -> {
                holder.setBackgroundResource(
                    R.id.ivRightLight,
                    R.drawable.wn_module_automation_incharge
                )
            }

            else -> {
                holder.setBackgroundResource(R.id.ivRightLight, 0)
            }
        }
    }

    init {
        addChildClickViewIds(R.id.iv_switch)

    }
}
