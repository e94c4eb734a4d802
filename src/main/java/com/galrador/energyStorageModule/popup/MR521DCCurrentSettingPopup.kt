/*
 * The MR521's DC (car) charge currents, one bar per PV input class (low voltage, 24 V, high
 * voltage), MIN_AMPS to MAX_AMPS amps. Letting go of any bar reports all three.
 */
package com.galrador.energyStorageModule.popup

import android.content.Context
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.galrador.energyStorageModule.R
import razerdp.basepopup.BasePopupWindow

/**
 * titles decides how many rows exist: one label, value text and bar per entry, in array order. A
 * subclass may pass another list and override report.
 */
open class MR521DCCurrentSettingPopup(context: Context, titles: IntArray = intArrayOf(
    R.string.mr521_dc_current_low, R.string.mr521_dc_current_medium, R.string.mr521_dc_current_high
)) : BasePopupWindow(context) {

    interface OnCurrentChangeListener {
        fun onCurrentChange(lowCurrent: Int, mediumCurrent: Int, highCurrent: Int)
    }

    /**
     * Each bar's progress is an offset from MIN_AMPS, so progress 0..4 maps to 4..8 A.
     */
    protected val bars = titles.map { SeekBar(context).apply { max = MAX_AMPS - MIN_AMPS } }
    private val texts = titles.map { TextView(context) }
    private var listener: OnCurrentChangeListener? = null

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.color.color_1C1C1E)
            titles.forEachIndexed { i, title ->
                addView(TextView(context).apply { setText(title) })
                addView(texts[i])
                addView(bars[i])
            }
        })
        bars.forEachIndexed { i, bar ->
            bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    texts[i].text = "${amps(i)} A"
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                // Only a touch release reports. Progress set from code, as in setCurrentsOf, never
                // reaches the listener.
                override fun onStopTrackingTouch(seekBar: SeekBar) = report()
            })
        }
    }

    protected fun amps(i: Int) = bars[i].progress + MIN_AMPS

    /**
     * Reads bars 0, 1 and 2, so this implementation needs at least three titles.
     */
    protected open fun report() {
        listener?.onCurrentChange(amps(0), amps(1), amps(2))
    }

    /**
     * Each value is clamped first: 10 becomes 8, progress 4, shown as 8 A. The text is set
     * directly because an unchanged progress fires no change callback, for example 4 A written
     * onto a fresh bar already at 0. Values go to the bar of the same index, so pass no more
     * values than there are bars.
     */
    protected fun setCurrentsOf(vararg amps: Int) {
        amps.forEachIndexed { i, a ->
            bars[i].progress = a.coerceIn(MIN_AMPS, MAX_AMPS) - MIN_AMPS
            texts[i].text = "${amps(i)} A"
        }
    }

    fun setCurrents(low: Int, medium: Int, high: Int) = setCurrentsOf(low, medium, high)

    fun setOnCurrentChangeListener(listener: OnCurrentChangeListener?) {
        this.listener = listener
    }

    companion object {
        const val MIN_AMPS = 4
        const val MAX_AMPS = 8
    }
}
