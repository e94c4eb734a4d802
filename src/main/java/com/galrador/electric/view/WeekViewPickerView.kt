/*
 * The seven weekdays of a tariff period as toggles (1 Monday to 7 Sunday): setSelectedDays marks
 * the period's days, and each tap tells the OnSelectChangedListener the days now chosen.
 */
package com.galrador.electric.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.galrador.electric.utils.WeekUtils

open class WeekViewPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /**
     * Gets the chosen days sorted ascending, e.g. tapping Friday then Monday gives [1, 5].
     */
    interface OnSelectChangedListener {
        fun onSelectChanged(selectDay: List<Int>)
    }

    /**
     * Indexed by day - 1. Tuesday and Thursday, and Saturday and Sunday, share a letter, so only
     * position tells them apart.
     */
    private val names = listOf("M", "T", "W", "T", "F", "S", "S")
    private val selected = mutableSetOf<Int>()
    private var listener: OnSelectChangedListener? = null

    init {
        orientation = HORIZONTAL
        // Adds the seven toggles in day order, so child index day - 1 is that day's view, which
        // dayView relies on. Weight 1 gives each toggle equal width.
        WeekUtils.getAllWeekDays().forEach { day ->
            addView(TextView(context).apply {
                text = names[day - 1]
                gravity = Gravity.CENTER
                setOnClickListener {
                    // remove returns false when the day was not chosen, so this one line toggles:
                    // it adds an absent day and drops a present one.
                    if (!selected.remove(day)) selected.add(day)
                    refresh()
                    listener?.onSelectChanged(selected.sorted())
                }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /**
     * Replaces the selection without calling the listener, so setting days from data is not
     * reported as a tap.
     */
    fun setSelectedDays(days: List<Int>) {
        selected.clear()
        selected.addAll(days)
        refresh()
    }

    fun setClickListener(listener: OnSelectChangedListener) {
        this.listener = listener
    }

    /** The toggle of one weekday (1-7). */
    fun dayView(day: Int): TextView = getChildAt(day - 1) as TextView

    /**
     * Restyles all seven toggles from selected, so taps and setSelectedDays both leave the views
     * matching the set.
     */
    private fun refresh() {
        WeekUtils.getAllWeekDays().forEach { day ->
            dayView(day).apply {
                isSelected = day in selected
                setTextColor(if (isSelected) Color.WHITE else Color.parseColor("#57FFFFFF"))
                setBackgroundColor(if (isSelected) Color.parseColor("#578CFF") else Color.TRANSPARENT)
            }
        }
    }
}
