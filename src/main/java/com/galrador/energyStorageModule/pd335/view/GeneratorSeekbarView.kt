/*
 * The smart generator's automatic start/stop range: two thumbs on the battery's SOC, between the
 * device's charge limits (min-max): the generator starts at the left one and stops at the right
 * one. A thumb the user lets go of is reported with both values; the left one stays below the
 * right one.
 */
package com.galrador.energyStorageModule.pd335.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.galrador.energyStorageModule.R

class GeneratorSeekbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnSeekbarProgressListener {
        fun onProgressChanged(leftProgress: Int, rightProgress: Int, isLeftChange: Boolean)
    }

    private var listener: OnSeekbarProgressListener? = null
    private var min = 0
    private val label = TextView(context).apply { setTextColor(0xFFFFFFFF.toInt()) }
    val leftBar = SeekBar(context)
    val rightBar = SeekBar(context)

    init {
        orientation = VERTICAL
        addView(label)
        addView(leftBar)
        addView(rightBar)
        leftBar.setOnSeekBarChangeListener(Tracker(true))
        rightBar.setOnSeekBarChangeListener(Tracker(false))
    }

    fun setSeekbarProgressListener(listener: OnSeekbarProgressListener) {
        this.listener = listener
    }

    fun setProgressValues(max: Int, min: Int, left: Int, right: Int) {
        this.min = min
        listOf(leftBar, rightBar).forEach { it.max = (max - min).coerceAtLeast(0) }
        rightBar.progress = right - min
        leftBar.progress = left - min
        rightBar.progress = right - min
        showValues()
    }

    private fun left() = leftBar.progress + min

    private fun right() = rightBar.progress + min

    private fun showValues() {
        label.text = context.getString(R.string.device_setting_sg_auto_range, left(), right())
    }

    private inner class Tracker(private val isLeft: Boolean) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (isLeft && leftBar.progress >= rightBar.progress) leftBar.progress = (rightBar.progress - 1).coerceAtLeast(0)
            if (!isLeft && rightBar.progress <= leftBar.progress) rightBar.progress = (leftBar.progress + 1).coerceAtMost(rightBar.max)
            showValues()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            listener?.onProgressChanged(left(), right(), isLeft)
        }
    }
}
