/*
 * Draws the income calendar. Each IncomeDay cell is a day in MONTH mode or a month in YEAR mode,
 * and enabled cells show a bill amount and a background tinted by that amount. Bills sit in a
 * separate list indexed by the holder position minus headerOffset, so the items, bills and
 * headerOffset must line up before binding. getBillColor maps amounts onto colour bands from
 * colorThresholds, while style, selectType and today steer text colours, shapes and the today
 * highlight. Every setter only stores its value, so rows change on their next bind.
 */
package com.galrador.widget.efdashboard.dateselect.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.efdashboard.R
import com.galrador.widget.efdashboard.dateselect.enum_.BillDateSelectType
import com.galrador.widget.efdashboard.dateselect.ui.EFIncomeView.IncomeDay

import java.util.Calendar
import java.util.Date

import bill.BillItem
import bill.BillStyle
import util.DateUtils
import util.gradientDrawable
import util.parseColor

class EFIncomeViewAdapter(dates: MutableList<IncomeDay?>) :
    BaseQuickAdapter<IncomeDay?, BaseViewHolder>(R.layout.ef_income_item_view, dates) {
    private var style: BillStyle = BillStyle()
    /**
     * Keys are band upper bounds, read in the map's iteration order, which must be ascending for
     * getBillColor. Values are colour strings passed to Color.parseColor.
     */
    private var colorThresholds: Map<Float, String> = mutableMapOf(
        12f to "#26FAE15B",
        25f to "#4dFAE15B",
        50f to "#80FAE15B",
        100f to "#96FAE15B"
    )
    private var today: Date = Date()
    /**
     * Number of leading positions that have no bill; getRealPosition subtracts it from a holder
     * position to index bills.
     */
    private var headerOffset = 0

    private var selectType: BillDateSelectType = BillDateSelectType.MONTH

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: IncomeDay?) {
        val calendar = Calendar.getInstance()
        calendar.timeZone = DateUtils.getTimeZone()

        val todayCal = Calendar.getInstance()
        todayCal.timeZone = DateUtils.getTimeZone()
        // Null entries are filler cells: the container is hidden and nothing else is bound.
        if (item == null) {
            holder.setGone(R.id.txtDayContainer, true)
            return
        }
        holder.setGone(R.id.txtDayContainer, false)
        calendar.time = item?.date
        todayCal.time = today
        // Calendar.MONTH is zero-based, so adding 1 gives the 1 to 12 range getMonthName expects
        // in YEAR mode; other modes show the day of month.
        holder.setText(
            R.id.txtCalendarDay,
            if (selectType == BillDateSelectType.YEAR) getMonthName(calendar[Calendar.MONTH] + 1) else calendar[Calendar.DAY_OF_MONTH]
                .toString()
        )

        if (!item.isInCurrentMonth) {
            holder.setBackgroundResource(R.id.txtCalendarDay, R.color.transparent)
            holder.getView<View>(R.id.txtCalendarDay)
                .setBackgroundResource(R.color.transparent)
        }
        holder.setEnabled(R.id.txtDayContainer, item.enabled)

        // 是否可以选择
        if (!item.enabled) {
            Log.d(TAG, "convert can not select: ${calendar[Calendar.DAY_OF_MONTH]}")
            // Disabled cells get centred day text in the disabled colour and a plain
            // default-colour background with no stroke.
            holder.setVisible(R.id.txtCalendarDayBill, true)
            holder.setText(R.id.txtCalendarDayBill, "")
            val txtDay = holder.getViewOrNull(R.id.txtCalendarDay) as TextView?
            if (txtDay != null) {
                txtDay.gravity = Gravity.CENTER
                txtDay.setTextColor(parseColor(style.disabledTextColor))
            }
            val txtDayContainer = holder.getViewOrNull(R.id.txtDayContainer) as ConstraintLayout?
            applyDayRatio(
                holder.getViewOrNull(R.id.calendarDayView) as ConstraintLayout?,
                txtDayContainer
            )
            txtDayContainer?.background = gradientDrawable(
                strokeWidth = 0,
                radius = 0f,
                colorInt = parseColor("#FFFFFF"),
                backgroundInt = parseColor(style.defaultColor)
            )
        } else {
            Log.d(TAG, "convert can select: $${calendar[Calendar.DAY_OF_MONTH]}， ${calendar[Calendar.MONTH]}， ${calendar[Calendar.YEAR]}€ ${calendar[Calendar.MONTH] + 1}")
            val txtDayBill = holder.getViewOrNull(R.id.txtCalendarDayBill) as TextView?
            if (txtDayBill != null) {
                // 第几个child，减去header 就是bills的下标
                val index = getRealPosition(holder.getPosition())
                // The bound check leaves the bill text untouched when bills is shorter than the
                // positions reached.
                if (index < bills.size) {
                    val bill = bills[index]
                    txtDayBill.text = bill.prefix + bill.amount
                    txtDayBill.setTextColor(parseColor(style.billTextColor))
                }
            }
            val txtDayContainer = holder.getViewOrNull(R.id.txtDayContainer) as ConstraintLayout?
            val txtDay = holder.getViewOrNull(R.id.txtCalendarDay) as TextView?
            if (txtDay != null) {
                // Enabled cells align the day text to the bottom centre instead of the centre used
                // for disabled ones.
                txtDay.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                txtDay.setTextColor(parseColor(style.dayTextColor))
                // The today highlight depends on mode. MONTH mode puts a white circle on the
                // matching day; YEAR mode puts a radius-20 fill in selectedColor on the matching
                // month.
                if (isSameDay(item, today) && selectType == BillDateSelectType.MONTH) {
                    txtDay.setTextColor(parseColor(style.selectedTextColor))
                    applyMonthRatio(txtDayContainer, txtDay)
                    txtDay.setBackgroundResource(R.drawable.shape_circle_20_ffffff)
                } else if (isSameMonth(item, today) && selectType == BillDateSelectType.YEAR) {
                    txtDay.setTextColor(parseColor(style.selectedTextColor))
                    txtDay.background = gradientDrawable(
                        strokeWidth = 0,
                        radius = 20f,
                        backgroundInt = parseColor(style.selectedColor),
                        colorInt = parseColor(style.selectedColor)
                    )
                } else {
                    txtDay.setBackgroundResource(R.color.transparent)
                }
            }

            // Applied on every bind, so the container ratio always follows the current selectType.
            applyDayRatio(
                holder.getViewOrNull(R.id.calendarDayView) as ConstraintLayout?,
                txtDayContainer
            )
            // Selected cells: past the end of a non-empty bills list they get a flat default fill;
            // with no bills at all, the default fill plus the style stroke; otherwise the stroke
            // over the bill's band colour. Unselected cells get the band colour when a bill
            // exists, else the default fill, with no stroke.
            txtDayContainer?.background = if (item.selected) {
                val position = getRealPosition(holder.getPosition())
                if (position >= bills.size && bills.size != 0) {
                    gradientDrawable(
                        strokeWidth = 0,
                        backgroundInt = parseColor(style.defaultColor),
                        colorInt = 0, radius = 0f
                    )
                } else if (bills.size == 0) {
                    gradientDrawable(
                        strokeWidth = style.strokeWidth,
                        colorInt = parseColor(style.strokeColor),
                        backgroundInt = parseColor(style.defaultColor),
                        radius = 0f
                    )
                } else {
                    val billItem = bills[position]
                    gradientDrawable(
                        strokeWidth = style.strokeWidth,
                        colorInt = parseColor(style.strokeColor),
                        backgroundInt = getBillColor(billItem.amount?.toFloatOrNull()),
                        radius = 0f
                    )
                }
            } else {
                val position = getRealPosition(holder.getPosition())
                if (position < bills.size) {
                    val billItem = bills[position]
                    gradientDrawable(
                        strokeWidth = 0,
                        backgroundInt = getBillColor(billItem.amount?.toFloatOrNull()),
                        colorInt = 0, radius = 0f
                    )
                } else {
                    gradientDrawable(
                        strokeWidth = 0,
                        backgroundInt = parseColor(style.defaultColor),
                        colorInt = 0, radius = 0f
                    )
                }
            }
        }

    }

    /**
     * Clones the parent's current constraints and sets the child's ratio to square in MONTH mode
     * or 84:52 in any other mode, then writes them back. Returns early when either view is
     * missing.
     */
    fun applyDayRatio(holder: ConstraintLayout?, subView: ConstraintLayout?) {
        if (holder == null || subView == null) return
        val constraintSet = ConstraintSet()
        constraintSet.clone(holder)
        if (selectType == BillDateSelectType.MONTH) {
            constraintSet.setDimensionRatio(subView.id, "1:1")
        } else {
            constraintSet.setDimensionRatio(subView.id, "84:52")
        }
        constraintSet.applyTo(holder)
    }

    /**
     * Like applyDayRatio but for the day text: square in MONTH mode, while other modes reapply the
     * cloned constraints unchanged.
     */
    fun applyMonthRatio(holder: ConstraintLayout?, subView: TextView?) {
        if (holder == null || subView == null) return
        val constraintSet = ConstraintSet()
        constraintSet.clone(holder)
        if (selectType == BillDateSelectType.MONTH) {
            constraintSet.setDimensionRatio(subView.id, "1:1")
        }
        constraintSet.applyTo(holder)
    }

    /**
     * Entry i belongs to the cell at position headerOffset + i.
     */
    private var bills = arrayListOf<BillItem>()

    /**
     * Negative results clamp to 0. With headerOffset 7, position 10 maps to bill 3, and positions
     * 0 to 7 all map to bill 0.
     */
    private fun getRealPosition(position: Int): Int {
        val realPosition = position - headerOffset
        return if (realPosition < 0) {
            0
        } else {
            realPosition
        }
    }

    companion object {
        private val TAG = EFIncomeViewAdapter::class.java.simpleName
    }

    public fun getBills() = bills

    public fun getColorThresholds() = colorThresholds

    public fun getStyle() = style

    public fun getHeaderOffset() = headerOffset

    fun setStyle(style: BillStyle) {
        this.style = style
    }

    fun setHeaderOffset(value: Int) {
        this.headerOffset = value
    }

    fun setSelectType(selectType: BillDateSelectType) {
        this.selectType = selectType
    }

    fun setToday(value: Date) {
        today = value
    }

    public fun getSelectType() = selectType

    public fun getToday() = today

    /**
     * Walks adjacent key pairs and returns the colour of the upper key of the first range holding
     * the amount. Any amount at or above the second-to-last key gets the last key's colour. With
     * the default keys 12, 25, 50 and 100: 30 falls in 25..50 and gets the colour for 50; 25
     * matches 12..25 first and gets the colour for 25; 60 gets the colour for 100; 5 matches
     * nothing and gets style.defaultColor. A null amount, fewer than two keys or a thrown
     * exception also yields the default colour.
     */
    fun getBillColor(billText: Float?): Int {
        try {
            val thresholds = colorThresholds.keys.toList()

            if (billText == null || thresholds.isEmpty()) {
                return Color.parseColor(style.defaultColor)
            }

            for (i in 0 until thresholds.size - 1) {
                if (billText >= thresholds[thresholds.size - 2]) {
                    return Color.parseColor(colorThresholds[thresholds.last()])
                }
                if (billText in thresholds[i]..thresholds[i + 1]) {
                    return Color.parseColor(colorThresholds[thresholds[i + 1]])
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "getItemViewBackgroundColor error: ${e.message}")
        }

        return Color.parseColor(style.defaultColor)
    }

    /**
     * Maps 1 to 12 onto the localized month names; any other value falls back to the
     * Automation_time_jan string.
     */
    fun getMonthName(month: Int): String {
        val monthName = when (month) {
            1 -> StringUtils.getString(R.string.month_jan)
            2 -> StringUtils.getString(R.string.month_feb)
            3 -> StringUtils.getString(R.string.month_mar)
            4 -> StringUtils.getString(R.string.month_april)
            5 -> StringUtils.getString(R.string.month_may)
            6 -> StringUtils.getString(R.string.month_jun)
            7 -> StringUtils.getString(R.string.month_jul)
            8 -> StringUtils.getString(R.string.month_aug)
            9 -> StringUtils.getString(R.string.month_sep)
            10 -> StringUtils.getString(R.string.month_oct)
            11 -> StringUtils.getString(R.string.month_nov)
            12 -> StringUtils.getString(R.string.month_dec)
            else -> StringUtils.getString(R.string.Automation_time_jan)
        }
        return monthName
    }

    /**
     * 判断日期是否与 date2 为同一天，只比较年月日
     */
    fun isSameDay(date1: IncomeDay, date2: Date): Boolean {
        return DateUtils.startOfDay(date2) == DateUtils.startOfDay(date1.date)
    }

    /**
     * Both calendars use the default time zone of Calendar.getInstance. Only the year and month
     * fields are compared, so any day in the same month matches.
     */
    fun isSameMonth(date1: IncomeDay, date2: Date): Boolean {
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar1.time = date1.date
        calendar2.time = date2

        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
    }

    /**
     * Stores the given list itself rather than a copy; convert indexes it on every bind.
     */
    fun setBills(bills: ArrayList<BillItem>) {
        this.bills = bills
    }

    fun setColorThresholds(thresholds: Map<Float, String>) {
        this.colorThresholds = thresholds
    }
}
