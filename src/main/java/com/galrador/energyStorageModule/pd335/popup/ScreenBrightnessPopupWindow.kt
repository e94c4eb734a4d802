/*
 * Popup of the PD335 settings' screen brightness: a switch for automatic brightness (mode 1, else
 * mode 0) and a slider for the brightness (0-100). A switch tap reports the mode, a finished drag
 * the brightness.
 */
package com.galrador.energyStorageModule.pd335.popup

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import com.galrador.energyStorageModule.R

/**
 * setBrightness fills the switch and slider from the device's values without notifying the
 * listener. The switch reports on click and the slider at the end of a drag, and neither happens
 * on a programmatic change. Both setters rely on views bound in onViewCreated.
 */
class ScreenBrightnessPopupWindow(context: Context) : PD335CommonSettingPopupWindow(context) {

    interface OnBrightnessChangeListener {
        fun onModeChange(mode: Int)

        fun onBrightnessChange(brightness: Int)
    }

    private lateinit var switchAuto: CompoundButton
    private lateinit var sbBrightness: SeekBar
    private var listener: OnBrightnessChangeListener? = null

    init {
        setContentView(R.layout.mr330_module_pd335_popup_screen_brightness)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        switchAuto = findViewById(R.id.switchAuto)
        sbBrightness = findViewById(R.id.sbBrightness)
        // isChecked is read inside the click, after the switch has already toggled, so the
        // reported mode is the new one: checked gives 1, unchecked 0.
        switchAuto.setOnClickListener { listener?.onModeChange(if (switchAuto.isChecked) 1 else 0) }
        sbBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // There is no live label here; the value is only sent once the drag ends.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                listener?.onBrightnessChange(seekBar.progress)
            }
        })
    }

    fun setOnBrightnessChangeListener(listener: OnBrightnessChangeListener) {
        this.listener = listener
    }

    fun setBrightness(mode: Int, brightness: Int) {
        // Any mode other than 1 shows the switch off.
        switchAuto.isChecked = mode == 1
        sbBrightness.progress = brightness
    }
}
