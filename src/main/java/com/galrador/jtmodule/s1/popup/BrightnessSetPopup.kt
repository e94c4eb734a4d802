/*
 * The indicator brightness popup of the S1 settings: a 0-100 % slider starting at the current
 * brightness; letting go of it hands the new value to the listener.
 */
package com.galrador.jtmodule.s1.popup

import android.content.Context
import android.widget.SeekBar
import razerdp.basepopup.BasePopupWindow

class BrightnessSetPopup(context: Context, private val proModel: Boolean) : BasePopupWindow(context) {
    private val seekBar = SeekBar(context).apply { max = 100 }
    private var listener: OnBrightnessListener? = null

    init {
        seekBar.setBackgroundColor(0xFF1D1D1F.toInt())
        setContentView(seekBar)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                listener?.onBrightnessChange(bar.progress)
            }
        })
    }

    fun setBrightness(brightness: Int) {
        seekBar.progress = brightness
    }

    fun setOnBrightnessListener(listener: OnBrightnessListener) {
        this.listener = listener
    }

    interface OnBrightnessListener {
        fun onBrightnessChange(progress: Int)
    }
}
