/*
 * Binds a month grid of CalendarDay cells to the ef_calendar_day_view layout. Null entries become
 * hidden filler cells. Real days show their day-of-month number, coloured by enabled state and by
 * whether the day matches the today date held in the adapter. isSameDay reads that date on every
 * bind, so setToday has to run before the grid is bound or rebound.
 */
package com.galrador.widget.efdashboard.dateselect.ui.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.efdashboard.R
import com.galrador.widget.efdashboard.dateselect.ui.EFCalendarView.CalendarDay

import android.view.View

import java.util.Calendar
import java.util.Date

import util.DateUtils

class EFCalendarViewAdapter(dates: MutableList<CalendarDay?>) :
    BaseQuickAdapter<CalendarDay?, BaseViewHolder>(R.layout.ef_calendar_day_view, dates) {

    private var today: Date = Date()

    override fun convert(holder: BaseViewHolder, item: CalendarDay?) {
        val calendar = Calendar.getInstance()
        calendar.timeZone = DateUtils.getTimeZone()

        val todayCal = Calendar.getInstance()
        todayCal.timeZone = DateUtils.getTimeZone()
        // Null entries pad the grid, so the cell is hidden and binding stops. A recycled holder is
        // made visible again just below.
        if (item == null) {
            holder.setGone(R.id.calendar_day_view, true)
            return
        }
        holder.setGone(R.id.calendar_day_view, false)
        calendar.time = item?.date
        todayCal.time = today
        holder.setText(R.id.txt_calendar_day, calendar[Calendar.DAY_OF_MONTH].toString())
        if (!item.isInCurrentMonth) {
            holder.setBackgroundResource(R.id.calendar_day_view, R.color.transparent)
            holder.getView<View>(R.id.txt_calendar_day)
                .setBackgroundResource(R.color.transparent)
        }
        holder.setEnabled(R.id.txt_calendar_day, item.enabled)
        holder.setTextColor(
            R.id.txt_calendar_day,
            ContextCompat.getColor(context, if (item.enabled)  R.color.color_FFFFFF_92 else R.color.color_FFFFFF_34)
        )
        // Today's number is drawn in the accent colour unless it is also selected; then it stays
        // light against the oval fill.
        if (isSameDay(item, today)) {
            holder.setTextColor(
                R.id.txt_calendar_day,
                ContextCompat.getColor(context, if (item.selected) R.color.color_FFFFFF_92 else R.color.color_396FE5)
            )
        }
        holder.setBackgroundResource(
            R.id.txt_calendar_day,
            if (item.selected) R.drawable.shape_oval_396fe5 else R.color.transparent
        )
    }

    /**
     * 判断日期是否与 date2 为同一天，只比较年月日
     */
    fun isSameDay(date1: CalendarDay, date2: Date): Boolean {
        return DateUtils.startOfDay(date2) == DateUtils.startOfDay(date1.date)
    }

    /**
     * Only stores the date; rows already on screen keep the old highlight until they are bound
     * again.
     */
    fun setToday(today: Date) {
        this.today = today
    }
}
