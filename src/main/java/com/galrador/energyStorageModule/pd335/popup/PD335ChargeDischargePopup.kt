/*
 * Popup of the PD335 settings' charge/discharge limits: the discharge limit (left, 0-30 %) and the
 * charge limit (right, 50-100 %) on two sliders. A finished drag reports its level to the
 * listener, with isLeft true for the discharge limit. A tip tells why a slider is disabled.
 */
package com.galrador.energyStorageModule.pd335.popup

import android.content.Context
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.galrador.energyStorageModule.R

/**
 * The views are bound in onViewCreated, and the setters write to lateinit fields, so no setter may
 * run before it. setProgress fills both sliders and labels from the device's values. A shared
 * listener keeps the labels current during drags and reports a level only when a drag ends.
 */
class PD335ChargeDischargePopup(context: Context) : PD335CommonSettingPopupWindow(context) {

    interface OnProgressChangeListener {
        fun onProgressChange(mLevel: Int, isLeft: Boolean)
    }

    private lateinit var tvLimitTip: TextView
    private lateinit var sbDischarge: SeekBar
    private lateinit var sbCharge: SeekBar
    private lateinit var tvDischarge: TextView
    private lateinit var tvCharge: TextView
    private var listener: OnProgressChangeListener? = null

    init {
        setContentView(R.layout.mr330_module_pd335_popup_charge_discharge)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        tvLimitTip = findViewById(R.id.tvLimitTip)
        sbDischarge = findViewById(R.id.sbDischarge)
        sbCharge = findViewById(R.id.sbCharge)
        tvDischarge = findViewById(R.id.tvDischarge)
        tvCharge = findViewById(R.id.tvCharge)
        // One listener serves both sliders. onStopTrackingTouch tells them apart by identity, so
        // isLeft is true only for sbDischarge.
        val onChange = object : SeekBar.OnSeekBarChangeListener {
            // Runs on programmatic changes too, since fromUser is ignored, so the labels follow
            // setProgress as well as drags.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = showLevels()

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // Only a finished drag reaches the listener, so filling the sliders through
            // setProgress never echoes back as a setting.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                listener?.onProgressChange(seekBar.progress, seekBar === sbDischarge)
            }
        }
        sbDischarge.setOnSeekBarChangeListener(onChange)
        sbCharge.setOnSeekBarChangeListener(onChange)
    }

    private fun showLevels() {
        tvDischarge.text = "${sbDischarge.progress}%"
        tvCharge.text = "${sbCharge.progress}%"
    }

    fun setLimitTipVisible(visible: Boolean) {
        tvLimitTip.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setLimitTip(tip: String) {
        tvLimitTip.text = tip
    }

    fun setChargeEnable(enable: Boolean) {
        sbCharge.isEnabled = enable
    }

    fun setDischargeEnable(enable: Boolean) {
        sbDischarge.isEnabled = enable
    }

    fun setListener(listener: OnProgressChangeListener) {
        this.listener = listener
    }

    fun setProgress(dischargeLimit: Int, chargeLimit: Int) {
        sbDischarge.progress = dischargeLimit
        sbCharge.progress = chargeLimit
        // Called directly because SeekBar fires no change callback when the new value equals the
        // current progress, which would leave a label blank on a first load.
        showLevels()
    }
}
