/*
 * Binds rate information rows, hiding the divider on the last row, showing the tips text when
 * there is nothing to display, and greying the edit and tips text for rows whose editing is
 * disabled.
 */
package com.galrador.electric.adapter.v2

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.electric.R
import com.galrador.electric.bean.RateInfo

class EleRateInfoAdapter : BaseQuickAdapter<RateInfo, BaseViewHolder>(R.layout.ele_item_rate_info) {
    override fun convert(holder: BaseViewHolder, item: RateInfo) {
        val pos = holder.absoluteAdapterPosition
        // Uses the position in the data list, so only the final item loses its divider line.
        holder.setVisible(R.id.line, pos != data.size - 1)
        holder.setText(R.id.tvTitle, item.titleRes)
        holder.setText(R.id.tvContent, item.contentDisPlay)
        holder.setVisible(R.id.tvEdit, item.showEditBtn)
        // Tips are shown exactly when the displayed content is null or empty.
        holder.setVisible(R.id.tvTips, (item.contentDisPlay.isNullOrEmpty()))
        if (item.disableEdit) {
            val grey = ColorUtils.getColor(R.color.color_FFFFFF_34)
            holder.setTextColor(R.id.tvEdit, grey)
            holder.setTextColor(R.id.tvTips, grey)
        } else {
            holder.setTextColor(R.id.tvEdit, ColorUtils.getColor(R.color.color_396FE5))
            holder.setTextColor(R.id.tvTips, ColorUtils.getColor(R.color.color_ffa400))
        }
    }
}
