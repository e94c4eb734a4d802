/*
 * The automation rows under a storage device's input or output ports: each automation's name.
 */
package com.galrador.energyStorageModule.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.bean.AutomationBean

class DetailAutomationAdapter : BaseQuickAdapter<AutomationBean, BaseViewHolder>(R.layout.mr330_module_item_detail_automation) {
    override fun convert(holder: BaseViewHolder, item: AutomationBean) {
        holder.setText(R.id.tv_automation_name, item.name)
    }
}
