/*
 * Binds energy-saving rows from EnergySavingTotalBean in two data-binding layouts: 0 is a summary
 * and 1 an item hosting S1EnergyListItemView. The adapter starts with no data. The constructor's
 * callback is stored in init and passed to each item row's view when it binds. Taps on ivTip are
 * reported through the item-child click listener.
 */
package com.galrador.jtmodule.s1.detail.adapter

import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.galrador.jtmodule.R
import com.galrador.jtmodule.databinding.JtS1EnergyAdpterItemBinding
import com.galrador.jtmodule.databinding.JtS1EnergySavingSummaryBinding
import com.galrador.jtmodule.s1.bean.EnergySavingTotalBean
import com.galrador.jtmodule.s1.view.S1EnergyListItemView

class EnergyDetailAdapter(callBack: S1EnergyListItemView.StateChangeCallBack? = null) : BaseMultiItemQuickAdapter<EnergySavingTotalBean,BaseDataBindingHolder<ViewDataBinding>>(
    null){

    private var stateChangeCallBack : S1EnergyListItemView.StateChangeCallBack? = null

    init {
        addItemType(0, R.layout.jt_s1_energy_saving_summary)
        addItemType(1, R.layout.jt_s1_energy_adpter_item)
        addChildClickViewIds(R.id.ivTip)
        stateChangeCallBack = callBack
    }

    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: EnergySavingTotalBean) {
        //绑定adapter数据
        if (item.itemType == 1) {
            val dataBinding = holder.dataBinding
            // The type check yields null for a binding of any other class, so the ?. calls that
            // follow then do nothing.
            val viewDataBinding = if (dataBinding is JtS1EnergyAdpterItemBinding) dataBinding else null
            viewDataBinding?.totalItemView?.setStateChangeCallBack(stateChangeCallBack)
            item.totalList
        }

        if (item.itemType == 0){
            val dataBinding = holder.dataBinding
            val viewDataBinding = if (dataBinding is JtS1EnergySavingSummaryBinding) dataBinding else null
            viewDataBinding?.energySavingItem = item
            // executePendingBindings applies the new variable at once, so the row shows the
            // current item instead of waiting for the next frame.
            viewDataBinding?.executePendingBindings()
        }
    }
}
