/*
 * Renders ModuleItemValue rows in three layouts chosen by getLayoutType: a descriptive row, an
 * expandable row with a two-column grid of children, and a status row. On the status row, the
 * serial, description, state icon, arrow and value are each shown or hidden by flags. Expandable
 * rows animate their arrow only when the item asks for it, then clear that request. Status rows
 * are dimmed when the item is disabled.
 */
package com.galrador.jtmodule.s1.setting.adapter

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.jtmodule.R
import com.galrador.jtmodule.s1.bean.ModuleItemValue

class ModuleItemAdapter(list: MutableList<ModuleItemValue>) : BaseMultiItemQuickAdapter<ModuleItemValue, BaseViewHolder>(list) {

    /**
     * These type numbers must match the values returned by getLayoutType; convert binds nothing
     * for any other value.
     */
    init {
        addItemType(0, R.layout.jt_module_item_desc_layout)
        addItemType(1, R.layout.jt_module_item_child_items_layout)
        addItemType(2, R.layout.jt_module_item_state_layout)
    }

    override fun convert(holder: BaseViewHolder, item: ModuleItemValue) {
        when (item.getLayoutType()) {
            0 -> {
                holder.setText(R.id.tvItemTitle, item.getItemTitle())
                holder.setText(R.id.tvItemSn, item.getItemShowSn())
                holder.setText(R.id.tvItemDesc, item.getItemDesc())
                // A row that is both first and last gets fully rounded corners, and a row that is
                // only first gets rounded top corners. Other rows have none, as in the layout.
                if (item.getItemFirstFlag() && item.getItemLastFlag()) {
                    holder.setBackgroundResource(R.id.llItemRoot, R.drawable.bg_corner_1d1d1f_12)
                } else if (item.getItemFirstFlag()) {
                    holder.setBackgroundResource(R.id.llItemRoot, R.drawable.bg_corner_1d1d1f_12_top)
                } else {
                    holder.getView<View>(R.id.llItemRoot).background = null
                }
            }
            1 -> {
                holder.setText(R.id.tvItemTitle, item.getItemTitle())
                holder.setText(R.id.tvItemDesc, item.getItemDesc())
                // The animation flag is read once and then reset, so scrolling the row back into
                // view sets the arrow's rotation directly instead of replaying the animation.
                animateExpandFlag(holder, item, item.isChildRefreshAnim())
                item.setChildRefreshAnim(false)
                val rvList = holder.getView<RecyclerView>(R.id.rvChildList)
                if (item.isChildExpanded()) {
                    rvList.visibility = View.VISIBLE
                    // A new two-column grid and child adapter are attached on every expanded bind;
                    // if getChildItems returns null, the previous adapter stays in place.
                    rvList.layoutManager = GridLayoutManager(context, 2)
                    item.getChildItems()?.apply {
                        rvList.adapter = ModuleItemChildAdapter(this)
                    }
                } else {
                    rvList.visibility = View.GONE
                }
            }
            2 -> {
                holder.setText(R.id.tvItemTitle, item.getItemTitle())
                // Each optional view is set visible or gone on both branches, since holders are
                // reused across rows with different flags.
                if (item.getShowItemSnFlag()) {
                    holder.setVisible(R.id.tvItemSn, true)
                    holder.setText(R.id.tvItemSn, item.getItemShowSn())
                } else holder.setGone(R.id.tvItemSn, true)
                if (item.getShowItemDesc()) {
                    holder.setVisible(R.id.tvItemDesc, true)
                    holder.setText(R.id.tvItemDesc, item.getItemDesc())
                } else {
                    holder.setGone(R.id.tvItemDesc, true)
                }
                if (item.getShowItemState()) {
                    holder.setVisible(R.id.ivItemState, true)
                    if (item.getItemState()) holder.setImageResource(R.id.ivItemState, R.drawable.jt_icon_component_connect_24) else holder.setImageResource(R.id.ivItemState, R.drawable.jt_icon_component_disconnect_24)
                } else holder.setGone(R.id.ivItemState, true)
                if (item.getShowItemArrow()) holder.setVisible(R.id.ivItemFlag, true) else holder.setGone(R.id.ivItemFlag, true)
                if (item.getShowItemValue()) {
                    holder.setVisible(R.id.tvItemValue, true)
                    holder.setText(R.id.tvItemValue, item.getItemValue())
                } else {
                    holder.setGone(R.id.tvItemValue, true)
                }
                applyEnableAlpha(holder, item)
            }
        }
    }

    /**
     * Expanded rows end with the arrow at 0 degrees and collapsed rows at -180. With isAnim, the
     * rotation runs over 200 ms with deceleration; otherwise it is applied at once.
     */
    fun animateExpandFlag(helper: BaseViewHolder, item: ModuleItemValue, isAnim: Boolean) {
        val iv = helper.getView<ImageView>(R.id.ivItemFlag)
        if (item.isChildExpanded()) {
            if (isAnim) {
                ViewCompat.animate(iv)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(0f)
                    .start()
            } else {
                iv.setRotation(0f)
            }
        } else {
            if (isAnim) {
                ViewCompat.animate(iv)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(-180f)
                    .start()
            } else {
                iv.setRotation(-180f)
            }
        }
    }

    /**
     * Disabled rows drop the whole root layout to 40 percent opacity, and enabled rows are
     * restored to full opacity, so a reused holder never keeps the dimmed state.
     */
    fun applyEnableAlpha(holder: BaseViewHolder, item: ModuleItemValue) {
        val alpha = if (item.getItemEnable()) 1.0f else 0.4f
        val root = holder.getView<LinearLayout>(R.id.llItemRoot)
        root.setAlpha(alpha)
    }
}
