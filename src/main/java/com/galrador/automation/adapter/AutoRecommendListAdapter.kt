/*
 * Shows recommendations in two row types: type 1 is a heading with a title, and type 2 is a
 * content row with a title, a description and left and right icons.
 */
package com.galrador.automation.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.automation.R

class AutoRecommendListAdapter(list: MutableList<RecommendItem>) :
    BaseMultiItemQuickAdapter<RecommendItem, BaseViewHolder>(list) {

    companion object {
        const val LOG_TAG = "AutoRecommendListAdapter"
    }

    init {
        // An item type other than 1 or 2 has no layout registered here.
        addItemType(1, R.layout.auto_item_recommend_title)
        addItemType(2, R.layout.auto_item_recommend_content)
    }

    override fun convert(holder: BaseViewHolder, item: RecommendItem) {
        when (item.itemType) {
            1 -> {
                holder.setText(R.id.tvTitle, item.title)
            }

            2 -> {
                holder.setText(R.id.tvTitle, item.title)
                // A null desc clears the text on purpose, so a recycled row does not keep an
                // earlier description.
                item.desc?.let { holder.setText(R.id.tvDesc, it) } ?: holder.setText(R.id.tvDesc, null)
                // A null icon falls back to auto_ic_unknown on both sides.
                holder.setImageResource(
                    R.id.ivLeft,
                    item.leftIcon ?: R.drawable.auto_ic_unknown
                )
                holder.setImageResource(
                    R.id.ivRight,
                    item.rightIcon ?: R.drawable.auto_ic_unknown
                )
            }
        }
    }

}
