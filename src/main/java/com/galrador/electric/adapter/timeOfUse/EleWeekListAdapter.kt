/*
 * Shows the editable weekly time ranges of a season as a list, one row per range, and keeps the
 * ranges in sync with the season view model. bindData supplies the list and the scroll target,
 * each WeekViewHolder edits the shared list in place, and refreshData redraws every row, notifies
 * the view model and, while a row is still highlighted, scrolls the list once after layout.
 */
package com.galrador.electric.adapter.timeOfUse

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.galrador.base.utils.DensityUtils
import com.galrador.base.utils.LogUtils
import com.galrador.electric.R
import com.galrador.electric.bean.MonthTimeRange
import com.galrador.electric.bean.TimeRange
import com.galrador.electric.databinding.EleItemWeekEditBinding
import com.galrador.electric.viewModel.EleSettingSeasonViewModel

/**
 * Holds two list references: attachedRecyclerView is set when the adapter is attached and is only
 * read for its layout manager height, while recyclerView comes from bindData and is the one that
 * gets scrolled.
 */
class EleWeekListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var attachedRecyclerView: RecyclerView? = null
    var viewModel: EleSettingSeasonViewModel? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Row holders cast this list to MutableList and add or remove ranges in it directly, so it
     * must stay the same mutable instance they were bound with.
     */
    var timeRanges: List<TimeRange> = mutableListOf()

    override fun getItemCount(): Int = timeRanges.size

    @SuppressLint("NotifyDataSetChanged")
    fun refreshData() {
        notifyDataSetChanged()
        viewModel?.onTimeRangeChanged()
        // Scroll once if any range is still highlighted
        if (timeRanges.indexOfFirst { it.needNotify } >= 0) {
            attachedRecyclerView?.post {
                scrollAfterDataChange(this@EleWeekListAdapter)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (timeRanges.size < position) {
            return
        }
        when (holder) {
            is WeekViewHolder -> {
                holder.bind(timeRanges[position], position, viewModel)
                holder.bindListeners(timeRanges, position, viewModel, this)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: EleItemWeekEditBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.ele_item_week_edit,
            parent,
            false
        )
        return WeekViewHolder(binding)
    }

    fun bindData(
        viewModel: EleSettingSeasonViewModel?,
        data: MonthTimeRange,
        recyclerView: RecyclerView?
    ) {
        // A null timeRange keeps the previous list instead of clearing it.
        data.timeRange?.let {
            timeRanges = it
        }
        this.viewModel = viewModel
        this.recyclerView = recyclerView
        notifyDataSetChanged()
    }

    companion object {
        const val TAG: String = "EleWeekListAdapter"
        const val MAX_ITEM_COUNT: Int = 7

        private fun scrollAfterDataChange(adapter: EleWeekListAdapter) {
            val layoutManager = adapter.attachedRecyclerView?.layoutManager
            // Falls back to 350dp when no layout manager is available, which makes the scroll
            // distance zero.
            val offset: Int = layoutManager?.height ?: DensityUtils.dp2px(350)
            LogUtils.d("EleWeekListAdapter","notifyDataChanged: offset: ${offset}, height = ${DensityUtils.dp2px(350)}")
            // Scrolls by the layout height minus 350dp; for example, a height of 1200px with 350dp
            // = 1050px scrolls down 150px.
            adapter.recyclerView?.smoothScrollBy(0, offset - DensityUtils.dp2px(350))
        }
    }
}
