/*
 * Popup of the PD335 settings' AC charge speed: a switch for the fast mode (mode 1, else mode 0)
 * and a slider for the charge power limit, within the given range capped by the device's maximum.
 * A switch tap or a finished drag reports the mode and the limit together.
 */
package com.galrador.energyStorageModule.pd335.popup

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import com.galrador.energyStorageModule.R

class AcChargeSpeedPopupWindow(context: Context) : PD335CommonSettingPopupWindow(context) {

    interface OnChargeSpeedChangeListener {
        fun onChargeSpeedChange(mode: Int, limit: Int)
    }

    private lateinit var switchMode: CompoundButton
    private lateinit var sbPower: SeekBar
    private lateinit var tvPower: TextView
    private var listener: OnChargeSpeedChangeListener? = null
    private var maxPower = 1500

    init {
        setContentView(R.layout.mr330_module_pd335_popup_ac_charge_speed)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        switchMode = findViewById(R.id.switchMode)
        sbPower = findViewById(R.id.sbPower)
        tvPower = findViewById(R.id.tvPower)
        switchMode.setOnClickListener { report() }
        sbPower.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                tvPower.text = "${progress}W"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) = report()
        })
    }

    private fun report() {
        listener?.onChargeSpeedChange(if (switchMode.isChecked) 1 else 0, sbPower.progress)
    }

    fun setOnChargeSpeedChangeListener(listener: OnChargeSpeedChangeListener) {
        this.listener = listener
    }

    fun setMaxPower(max: Int) {
        maxPower = max
    }

    fun setPowerRange(min: Int, max: Int) {
        sbPower.min = min
        sbPower.max = minOf(max, maxPower)
    }

    fun setChargeSpeed(mode: Int, power: Int) {
        updateChargeMode(mode)
        sbPower.progress = power
        tvPower.text = "${sbPower.progress}W"
    }

    fun updateChargeMode(mode: Int) {
        switchMode.isChecked = mode == 1
    }
}
