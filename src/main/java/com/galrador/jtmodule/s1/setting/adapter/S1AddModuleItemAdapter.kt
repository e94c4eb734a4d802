/*
 * Binds a two-type list of add-module entries: rows whose itemType is 0 show only a title, and
 * every other row draws a device card with image, title, description and a "more" icon. Cards are
 * grouped visually by the isFirstItem and isLastItem flags, which choose a rounded-top,
 * rounded-bottom, fully rounded or plain background and decide whether the split line shows.
 * Disabled entries are dimmed. The row at the list's final position gets extra bottom space,
 * measured against the list reference kept in items.
 */
package com.galrador.jtmodule.s1.setting.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.jtmodule.R
import com.galrador.jtmodule.s1.bean.AddModuleItemValue

import density.DensityUtils

class S1AddModuleItemAdapter(list: MutableList<AddModuleItemValue>) : BaseMultiItemQuickAdapter<AddModuleItemValue, BaseViewHolder>(list) {

    /**
     * Reference to the constructor's list, read at bind time so lastIndex follows whatever the
     * list holds when a row is drawn.
     */
    val items = list

    init {
        addItemType(0, R.layout.jt_add_module_title_layout)
        addItemType(1, R.layout.jt_add_module_item_layout)
    }

    override fun convert(holder: BaseViewHolder, item: AddModuleItemValue) {
        when {
            item.itemType != 0 -> {

                // A group with one card gets the fully rounded background and no split line,
                // because there is no next card to separate.
                if (item.isFirstItem && item.isLastItem) {
                    holder.setVisible(R.id.vItemSplitLine, false)
                    holder.setBackgroundResource(
                        R.id.clDeviceLayout,
                        R.drawable.jt_circle_bg_1d1d1f_16
                    )
                } else {
                    holder.setVisible(R.id.vItemSplitLine, true)
                    if (item.isFirstItem) {
                        holder.setBackgroundResource(
                            R.id.clDeviceLayout,
                            R.drawable.bg_corner_1d1d1f_16_top
                        )
                    } else {
                        // Middle cards get a flat fill; a first card keeps its rounded top
                        // instead.
                        holder.setBackgroundColor(
                            R.id.clDeviceLayout,
                            ContextCompat.getColor(context, R.color.color_1d1d1f)
                        )
                    }
                    // Runs after the first-card branch, so a last card always ends with the
                    // rounded-bottom background and a hidden split line.
                    if (item.isLastItem) {
                        holder.setVisible(R.id.vItemSplitLine, false)
                        holder.setBackgroundResource(
                            R.id.clDeviceLayout,
                            R.drawable.bg_corner_1d1d1f_16_bottom
                        )
                    }
                }

                val deviceLayout = holder.getView<ConstraintLayout>(R.id.clDeviceLayout)
                val deviceImgView = holder.getView<ImageView>(R.id.ivDeviceImg)
                val deviceTitleView = holder.getView<TextView>(R.id.tvDeviceTitle)
                val deviceContentView = holder.getView<TextView>(R.id.tvDeviceContent)
                val moreStateView = holder.getView<ImageView>(R.id.ivDeviceMore)

                deviceImgView.setImageResource(item.itemImg)
                deviceTitleView.text = item.itemTitle
                deviceContentView.text = item.itemDesc



                // itemEnable false gives 0.4f on all four views, for example a 40% faded image and
                // text; enabled rows are reset to 1f so recycled views don't stay faded.
                val itemAlpha = if (item.itemEnable) 1f else 0.4f

                // 设置不可用样式
                deviceImgView.alpha = itemAlpha
                deviceTitleView.alpha = itemAlpha
                deviceContentView.alpha = itemAlpha
                moreStateView.alpha = itemAlpha

                val deviceLayoutLp = deviceLayout.layoutParams as RecyclerView.LayoutParams
                // With 5 items, lastIndex is 4, so only position 4 gets the 60dp margin; the else
                // branch resets recycled holders to 0.
                if (holder.bindingAdapterPosition == items.lastIndex) {
                    deviceLayoutLp.bottomMargin = DensityUtils.dpToPx(deviceLayout.context, 60f)
                } else {
                    deviceLayoutLp.bottomMargin = 0
                }
                deviceLayout.layoutParams = deviceLayoutLp
            }
            else -> {
                // Title rows bind only their text.
                holder.setText(R.id.tvDeviceTitle, item.itemTitle)
            }
        }
    }
}
