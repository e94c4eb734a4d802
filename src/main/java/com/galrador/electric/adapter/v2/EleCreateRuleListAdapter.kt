/*
 * Draws the numbered steps of rule creation, using each item's enabled state and content to pick
 * the arrow or lock icon, the title shade and whether the description shows.
 */
package com.galrador.electric.adapter.v2

import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.base.utils.DensityUtils
import com.galrador.electric.R
import com.galrador.electric.bean.EleCreateRuleBean

class EleCreateRuleListAdapter : BaseQuickAdapter<EleCreateRuleBean, BaseViewHolder>(R.layout.ele_item_create_rule, null) {
    override fun convert(holder: BaseViewHolder, item: EleCreateRuleBean) {
        // The shown order starts at 1, while the adapter position starts at 0.
        val pos = holder.absoluteAdapterPosition + 1
        holder.setText(R.id.tvOrder, "$pos")
        holder.setText(R.id.tvDesc, item.contentValue)

        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        tvTitle.setText(item.ruleTitleResId)
        if (item.isEnable) {
            holder.setImageResource(R.id.ivArrow, R.drawable.icon_arrow_right_grey)
            // An enabled step with no content yet shows a bright title alone; once content exists,
            // the title dims and the description appears under it.
            if (item.content.isNullOrEmpty()) {
                tvTitle.setTextColor(ColorUtils.getColor(R.color.color_FFFFFF_92))
                updateTitleLayout(tvTitle, holder, true)
            } else {
                tvTitle.setTextColor(ColorUtils.getColor(R.color.color_FFFFFF_60))
                updateTitleLayout(tvTitle, holder, false)
            }
            return
        }

        // A disabled step always shows the lock icon with its description hidden.
        holder.setImageResource(R.id.ivArrow, R.drawable.ele_ic_lock)
        tvTitle.setTextColor(ColorUtils.getColor(R.color.color_FFFFFF_34))
        updateTitleLayout(tvTitle, holder, true)
    }

    private fun updateTitleLayout(
        tvTitle: TextView,
        holder: BaseViewHolder,
        shouldHide: Boolean = true,
    ) {
        // When the description is hidden, an 11dp top pad pushes the title down into the space the
        // description would take.
        tvTitle.setPadding(0, if (shouldHide) DensityUtils.dp2px(11) else 0, 0, 0)
        holder.setGone(R.id.tvDesc, shouldHide)
    }

}
