/*
 * Binds circuit entries in a drag-and-drop list, with one layout each for a single circuit (type
 * 0), a split pair (type 1) and type 2. Through DragListProvider, the drag code gets this
 * adapter's live list and a cast to DragViewHolder for each row. Rows are therefore reordered in
 * the adapter's own backing list. Each BaseDataVH reacts to drag callbacks by shrinking,
 * recoloring and marking merge previews. The constructor flag picks which background set convert
 * uses for every row.
 */
package com.galrador.pd303.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.base.utils.LogUtils
import com.galrador.pd303.bean.CircuitInfo
import com.galrador.pd303.view.TextColorHelper
import com.galrador.smartpanalmoudle.R

import drag.DragListProvider
import drag.DragViewHolder

class ListDragAdapter(
    data: MutableList<CircuitInfo>,
    fromInitialization: Boolean = true
) : BaseMultiItemQuickAdapter<CircuitInfo, ListDragAdapter.BaseDataVH>(data), DragListProvider {

    /**
     * Starts as the same list reference that is passed to the base adapter.
     */
    var circuitList: List<CircuitInfo>? = data
    /**
     * Fixed at construction, so a theme change needs a new adapter.
     */
    private var isLightTheme = fromInitialization
    init {
        addItemType(0, R.layout.device_adapter_init_split_popup_single)
        addItemType(1, R.layout.device_adapter_init_split_popup_split)
        addItemType(2, R.layout.device_adapter_init_split_popup_none)
        // Taps on the cancel view inside a row go to the adapter's child-click listener rather
        // than the row click.
        addChildClickViewIds(R.id.tvSplitCancel)
    }

    /**
     * The safe cast gives null for holders that don't implement DragViewHolder. Every holder this
     * adapter creates is a BaseDataVH, which does.
     */
    override fun asDragViewHolder(viewHolder: RecyclerView.ViewHolder?): DragViewHolder? {
        return viewHolder as? DragViewHolder
    }

    /**
     * Returns the backing list itself, not a copy, so moves made by the drag logic change what
     * convert later binds.
     */
    override fun listData(): List<CircuitInfo> {
        return data
    }



    private var lightSplit = R.drawable.bg_border_2c2c2e_8
    private var darkSplit = R.drawable.shape_bg_4a4a4e_corner_8
    private var lightSingle = R.drawable.selector_shape_bg_toggle_normal_selected_color_1d1d1f
    private var darkSingle = R.drawable.selector_shape_bg_toggle_normal_selected_color_39393d

    override fun convert(holder: BaseDataVH, item: CircuitInfo) {
        // Type 2 has no branch, so its layout is shown exactly as inflated.
        when (item.itemType) {
            0 -> {
                //单个回路
                holder.setText(
                    R.id.tvSingleVoltage,
                    "${item.circuitVoltage}${StringUtils.getString(R.string.unit_volt)}"
                )
                holder.setText(R.id.tvSingleCircuitId, "${item.circuitId}")
                holder.setBackgroundResource(
                    R.id.clSingleBg,
                    if (isLightTheme) lightSingle else darkSingle
                )
            }
            1 -> {
                //拆分的回路
                // A split row spans two phases, so its voltage is the sum of both, e.g. 240 for 120 + 120.
                holder.setText(R.id.tvSplitVoltage, "${item.circuitVoltage + item.phaseArray[1].circuitVoltage}${StringUtils.getString(R.string.unit_volt)}")
                holder.setText(R.id.tvSplitCircuitId1, "${item.phaseArray?.get(0)?.circuitId}")
                holder.setText(R.id.tvSplitCircuitId2, "${item.phaseArray?.get(1)?.circuitId}")
                holder.setBackgroundResource(
                    R.id.clSplitBg,
                    if (isLightTheme) lightSplit else darkSplit
                )
            }
        }
    }

    /**
     * Holder that also receives the drag callbacks for its row. Because holders are recycled, each
     * callback sets both the active and the inactive look.
     */
    class BaseDataVH(view: View) : BaseViewHolder(view), DragViewHolder {
        private var lightBg = R.drawable.selector_shape_bg_toggle_normal_selected_color_39393d
        private var darkBg = R.drawable.selector_shape_bg_toggle_normal_selected_color_1d1d1f

        override fun setMergePreview(holder: RecyclerView.ViewHolder?, show: Boolean) {
            // Marks the holder that was passed in, which may be another row, so its selector
            // background previews the merge. A null holder is ignored.
            holder?.itemView?.isSelected = show
            (LogUtils.d("showMergePreview->", "holder = $holder, show = $show"))
        }

        /**
         * Every target accepts a drop, and canDrag below lets every row be picked up.
         */
        override fun canDrop(viewHolder: RecyclerView.ViewHolder): Boolean {
            return true
        }

        override fun onItemStateChanged(
            holder: RecyclerView.ViewHolder?,
            isCurrentlyActive: Boolean,
            fromInitialization: Boolean
        ) {
            //字体颜色
            setTextColors(isCurrentlyActive)
            //是否选中
            if (isCurrentlyActive) {
                itemView.scaleX = 0.92f
                itemView.scaleY = 0.92f
                itemView.setBackgroundResource(R.drawable.shape_bg_rect_64646d_corner_12)
            } else {
                itemView.scaleX = 1f
                itemView.scaleY = 1f
                itemView.setBackgroundResource(if (fromInitialization) darkBg else lightBg)
            }
        }

        override fun canDrag(selected: RecyclerView.ViewHolder): Boolean {
            return true
        }

        /**
         * Expects itemView to be a ViewGroup whose children 0 and 1 are TextViews. Any other
         * layout throws ClassCastException here. When active, both texts share one color; when
         * inactive, each gets its own color resource.
         */
        fun setTextColors(active: Boolean) {
            val parent  = itemView as ViewGroup
            val tv1 = parent.getChildAt(0) as TextView
            val tv2 = parent.getChildAt(1) as TextView
            if (active) {
                val color = R.color.color_FFFFFF_34
                TextColorHelper.setTextColorRes(tv1, color)
                TextColorHelper.setTextColorRes(tv2, color)
            } else {
                TextColorHelper.setTextColorRes(tv1, R.color.color_ffffff_65)
                TextColorHelper.setTextColorRes(tv2, R.color.color_ffffff_92)
            }

        }
    }
}
