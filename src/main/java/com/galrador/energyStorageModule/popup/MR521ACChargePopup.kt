/*
 * The MR521's AC charge powers: one bar for the AC input and one for the extra charge port, each
 * from its lowest power to its highest, with the chosen watts shown above it. A power is reported
 * when its bar is let go. With the dynamic limit set, the AC input's highest power is that limit.
 */
package com.galrador.energyStorageModule.popup

import android.content.Context
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.galrador.energyStorageModule.R
import razerdp.basepopup.BasePopupWindow

class MR521ACChargePopup(context: Context) : BasePopupWindow(context) {

    interface OnSeekChangeListener {
        fun onAcPowerChange(power: Int)

        fun onAc5p8PowerChange(power: Int)
    }

    private val acText = TextView(context)
    private val acBar = SeekBar(context)
    private val ac5p8Text = TextView(context)
    private val ac5p8Bar = SeekBar(context)
    private var acMin = 0
    private var ac5p8Min = 0
    private var listener: OnSeekChangeListener? = null

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.color.color_1C1C1E)
            addView(TextView(context).apply { setText(R.string.mr521_ac_charge_ac) })
            addView(acText)
            addView(acBar)
            addView(TextView(context).apply { setText(R.string.mr521_ac_charge_5p8) })
            addView(ac5p8Text)
            addView(ac5p8Bar)
        })
        acBar.setOnSeekBarChangeListener(bar(acText, { acMin }) { listener?.onAcPowerChange(it) })
        ac5p8Bar.setOnSeekBarChangeListener(bar(ac5p8Text, { ac5p8Min }) { listener?.onAc5p8PowerChange(it) })
    }

    private fun bar(text: TextView, min: () -> Int, onStop: (Int) -> Unit) = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            text.text = "${progress + min()} W"
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) = onStop(seekBar.progress + min())
    }

    private fun show(bar: SeekBar, text: TextView, power: Int, min: Int, max: Int) {
        bar.max = (max - min).coerceAtLeast(0)
        bar.progress = power.coerceIn(min, max.coerceAtLeast(min)) - min
        text.text = "${bar.progress + min} W"
    }

    /** power: the current value; min..max: the extra charge port's range. */
    fun setAc5p8Data(power: Int, min: Int, max: Int) {
        ac5p8Min = min
        show(ac5p8Bar, ac5p8Text, power, min, max)
    }

    /** power: the current value; min..max: the AC input's range, max being the dynamic limit when dynamic. */
    fun setAcData(power: Int, min: Int, max: Int, dynamic: Boolean) {
        acMin = min
        show(acBar, acText, power, min, max)
    }

    fun setOnSeekChangeListener(listener: OnSeekChangeListener?) {
        this.listener = listener
    }
}
