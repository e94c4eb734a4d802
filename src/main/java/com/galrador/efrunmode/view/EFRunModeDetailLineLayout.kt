/*
 * The run-mode detail page's chart: one bar per hour of the schedule, above the middle line for
 * the battery charging, below it for discharging, with the feed-in beside it. A tap on the chart
 * goes to the OnClickItemListener.
 */
package com.galrador.efrunmode.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs

class EFRunModeDetailLineLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    interface OnClickItemListener {
        fun onClickItem()
    }

    private val chargePaint = Paint().apply { color = Color.parseColor("#00D15C") }
    private val dischargePaint = Paint().apply { color = Color.parseColor("#FAE15B") }
    private val feedPaint = Paint().apply { color = Color.parseColor("#578CFF") }
    private var times: List<String> = emptyList()
    private var battery: List<Int> = emptyList()
    private var feed: List<Int> = emptyList()

    /**
     * Stores the three series as given and redraws. They are matched by index: battery's size sets
     * the number of slots, and feed may be shorter.
     */
    fun setChartData(times: List<String>, battery: List<Int>, feed: List<Int>) {
        this.times = times
        this.battery = battery
        this.feed = feed
        invalidate()
    }

    /**
     * Wired as the view's plain click listener, so any tap on the chart calls onClickItem with no
     * hour. A later call replaces the earlier listener.
     */
    fun setOnClickItemListener(listener: OnClickItemListener) {
        setOnClickListener { listener.onClickItem() }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (battery.isEmpty()) return
        // The scale is the largest absolute value in both series. If every value is 0 nothing is
        // drawn, which also avoids dividing by zero. Example: battery [300, -600] and feed [150]
        // give max 600.
        val max = (battery.map { abs(it) } + feed.map { abs(it) }).maxOrNull()?.takeIf { it > 0 } ?: return
        // Each hour gets an equal slot: the battery bar takes the left half and the feed bar the
        // right half.
        val slot = width / battery.size.toFloat()
        val middle = height / 2f
        battery.forEachIndexed { i, value ->
            val left = i * slot
            // The max value reaches the view's edge. With height 200 (middle 100) and max 600, a
            // value of 300 gives top 50 and -600 gives top 200.
            val top = middle - value * middle / max
            // minOf/maxOf keep the top above the bottom, so discharging bars, whose top lies below
            // the middle, still draw.
            canvas.drawRect(left, minOf(top, middle), left + slot / 2, maxOf(top, middle),
                if (value >= 0) chargePaint else dischargePaint)
            val fed = feed.getOrElse(i) { 0 }
            // Only positive feed is drawn, always upward from the middle.
            if (fed > 0) {
                canvas.drawRect(left + slot / 2, middle - fed * middle / max, left + slot, middle, feedPaint)
            }
        }
    }
}
