/*
 * Renders notification messages in swipe-menu rows. Each row shows only the time of day for
 * today's messages and a date for older ones, dims expired messages and can show a selection
 * checkbox. The owner sets editMode, and convert reads it on each bind, so visible rows only
 * change after they are bound again. isAllSelected reads the same isSelected flags that the
 * checkboxes display.
 */
package com.galrador.adapter

import android.annotation.SuppressLint
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.base.utils.DatePatterns
import com.galrador.bean.NotifiMessageDetailBean
import com.galrador.usermoudle.R
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import java.text.SimpleDateFormat
import java.util.Date

class NotificationDetailAdapter :
    BaseQuickAdapter<NotifiMessageDetailBean.Content, BaseViewHolder>(R.layout.item_notification_detail) {
    var editMode: Boolean = false
    var dataChanged: Boolean = false

    /**
     * Both formatters are built once per adapter from DatePatterns entries 14 and 18. They use the
     * device's default locale and time zone.
     */
    @SuppressLint("SimpleDateFormat")
    val timeFormat = SimpleDateFormat(DatePatterns.getPattern(14))

    @SuppressLint("SimpleDateFormat")
    val dateFormat = SimpleDateFormat(DatePatterns.getPattern(18))

    override fun convert(holder: BaseViewHolder, item: NotifiMessageDetailBean.Content) {
        val tvTime = holder.getView<TextView>(R.id.tvTime)
        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        val tvContent = holder.getView<TextView>(R.id.tvContent)
        val cbNotification = holder.getView<AppCompatCheckBox>(R.id.cbNotification)

        // pushDateTime is scaled by 1000 to get milliseconds for Date and DateUtils; for example,
        // 90 becomes 90,000.
        val time = item.pushDateTime * 1000
        if (DateUtils.isToday(time)) {
            tvTime.text = timeFormat.format(Date(time))
        } else {
            tvTime.text = dateFormat.format(Date(time))
        }

        tvTitle.text = item.title
        tvContent.text = item.content

        // Both branches set the colours and the background because rows are recycled. If only one
        // case set them, a reused row would keep the previous item's styling.
        if (item.isExpire) {
            tvTitle.setTextColor(context.resources.getColor(R.color.color_FFFFFF_34))
            tvContent.setTextColor(context.resources.getColor(R.color.color_FFFFFF_34))
            holder.setBackgroundResource(R.id.llContent, R.drawable.bg_corner_1c1c1e_12)
        } else {
            tvTitle.setTextColor(context.resources.getColor(R.color.color_FFFFFF_92))
            tvContent.setTextColor(context.resources.getColor(R.color.color_FFFFFF_80))
            holder.setBackgroundResource(R.id.llContent, R.drawable.bg_corner_2c2c2e_12)
        }

        // In edit mode the checkbox shows and swiping is turned off, so a swipe menu cannot open
        // while items are being selected.
        cbNotification.visibility = if (editMode) View.VISIBLE else View.GONE
        cbNotification.isChecked = item.isSelected
        val layoutMenu = holder.itemView as SwipeMenuLayout
        layoutMenu.setSwipeEnable(!editMode)
    }

    /**
     * Returns true for an empty list, because all on an empty collection is true.
     */
    fun isAllSelected(): Boolean {
        return data.all { it.isSelected }
    }
}
