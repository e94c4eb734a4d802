/*
 * The MR500's AC charge speed: a bar from the lowest to the highest charge power in watts, with the
 * chosen value shown above it. The value is reported when the bar is let go; in slow-charge mode
 * (not fast) the device charges at the set power, so the bar is the one thing to change.
 */
package com.galrador.energyStorageModule.popup

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.galrador.energyStorageModule.R
import razerdp.basepopup.BasePopupWindow

class MR500ACChargePopup(context: Context, val sn: String?) : BasePopupWindow(context) {

    interface OnSeekChangeListener {
        fun onSeekChange(power: Int)
    }

    private val valueText = TextView(context)
    private val seekBar = SeekBar(context)
    private var min = 0
    private var listener: OnSeekChangeListener? = null

    init {
        val page = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.color.color_1C1C1E)
            addView(TextView(context).apply { setText(R.string.device_setting_general_ac_charging_speed) })
            addView(valueText)
            addView(seekBar)
        }
        setContentView(page)
        popupGravity = Gravity.BOTTOM
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                valueText.text = "${progress + min} W"
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                listener?.onSeekChange(bar.progress + min)
            }
        })
    }

    /** power: the current value; min..max: the range; fast: the device charges at full speed. */
    fun setData(power: Int, min: Int, max: Int, fast: Boolean) {
        this.min = min
        seekBar.max = max - min
        seekBar.progress = power.coerceIn(min, max) - min
        valueText.text = "${seekBar.progress + min} W"
    }

    fun setOnSeekChangeListener(listener: OnSeekChangeListener?) {
        this.listener = listener
    }

}
