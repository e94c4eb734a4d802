/*
 * Binds a single-choice list, where each row shows its text and shows a check mark only when the
 * item is selected.
 */
package com.galrador.ge305module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.ge305module.R
import com.galrador.ge305module.bean.SettingSingleSelectBean

class GE305SettingSingleSelectAdapter(data: List<SettingSingleSelectBean>) :
    BaseQuickAdapter<SettingSingleSelectBean, BaseViewHolder>(R.layout.ge305_setting_single_select_item, data.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: SettingSingleSelectBean) {
        holder.setText(R.id.tvText, item.text)
        // An unselected row's check mark is gone, not just invisible.
        holder.setGone(R.id.ivSelected,!item.isSelected)
    }

}
