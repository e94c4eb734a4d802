/*
 * Fills backup history rows, one BackupHistoryItem each, with date, duration and total-time texts
 * plus a day-offset badge; the base class inflates the row layout and calls convert for each bound
 * position.
 */
package com.galrador.pd303.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.common.utils.ViewUtil
import com.galrador.pd303.bean.BackupHistoryItem
import com.galrador.pd303.util.DisplayFormat
import com.galrador.smartpanalmoudle.R

class BackupHistoryAdapter(data: MutableList<BackupHistoryItem>) :
    BaseQuickAdapter<BackupHistoryItem, BaseViewHolder>(
        R.layout.device_adapter_backup_history_item,
        data
    ) {


    override fun convert(holder: BaseViewHolder, item: BackupHistoryItem) {
        holder.setText(R.id.tvDate, item.dateStr)
        holder.setText(R.id.tvTimeDuration, item.durationStr)
        holder.setText(
            R.id.tvTimeTotal, DisplayFormat.formatTotalTime(1f, item.timeStr)
        )
        val differDays = item.differDays
        // A differDays of zero or less hides the badge and leaves its old text in place; a value
        // of 2 shows the badge reading "+2".
        ViewUtil.setVisible(differDays > 0, holder.getView<View>(R.id.tvAddDay))
        if (differDays > 0) {
            holder.setText(R.id.tvAddDay, "+$differDays")
        }
    }


}
