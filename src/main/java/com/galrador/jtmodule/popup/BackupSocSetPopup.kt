/*
 * The backup reserve popup of the S1 settings: a slider between the screen's minimum and maximum
 * SOC, starting at the current one; confirming hands the chosen SOC to the listener and closes it.
 */
package com.galrador.jtmodule.popup

import android.content.Context
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.galrador.jtmodule.R
import razerdp.basepopup.BasePopupWindow

/**
 * The slider holds the offset above minSoc rather than the SOC itself, so every read goes through
 * soc() and every range change rewrites seekBar.max as the span between the two limits. Set the
 * minimum and maximum before setCurrentSoc, because setCurrentSoc clamps to whatever span is in
 * place at that moment.
 */
class BackupSocSetPopup(context: Context) : BasePopupWindow(context) {
    private val value = TextView(context)
    private val seekBar = SeekBar(context)
    private val confirm = TextView(context).apply { setText(R.string.button_ok) }
    private var minSoc = 0
    private var listener: OnSocChangeListener? = null

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFF1D1D1F.toInt())
            value.setTextColor(0xFFFFFFFF.toInt())
            confirm.setTextColor(0xFFFFFFFF.toInt())
            addView(value)
            addView(seekBar)
            addView(confirm)
        })
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Fires on programmatic changes as well as drags, so the label also follows
            // setCurrentSoc and range changes.
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                value.text = "${soc()}%"
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
            }
        })
        confirm.setOnClickListener {
            // The popup closes before the listener runs, and the listener gets the absolute SOC,
            // not the slider's progress.
            dismiss()
            listener?.onSocChange(soc())
        }
    }

    /**
     * Example: minSoc 10 and progress 35 give 45.
     */
    private fun soc(): Int = minSoc + seekBar.progress

    fun setMinSoc(min: Int) {
        // Recovers the current absolute maximum before minSoc changes, so the top limit stays
        // where it was: with a span of 100 and min 0, setMinSoc(20) leaves the maximum at 100 and
        // shrinks the span to 80.
        val max = seekBar.max + minSoc
        minSoc = min
        seekBar.max = max - min
    }

    fun setMaxSoc(max: Int) {
        seekBar.max = max - minSoc
    }

    fun setCurrentSoc(soc: Int) {
        // Out-of-range values land on an end: with a range of 10 to 90, 5 shows 10% and 95 shows
        // 90%.
        seekBar.progress = (soc - minSoc).coerceIn(0, seekBar.max)
        value.text = "${soc()}%"
    }

    fun setOnSocChangeListener(listener: OnSocChangeListener) {
        this.listener = listener
    }

    interface OnSocChangeListener {
        fun onSocChange(soc: Int)
    }
}
