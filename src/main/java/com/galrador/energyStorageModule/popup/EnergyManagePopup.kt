/*
 * The energy management popup of a storage device: the discharge limit (left, 0-30 %) and the
 * charge limit (right, 50-100 %) as two bars, and the backup reserve switch with its SOC. A limit
 * is reported when its bar is let go, the reserve when its switch flips or its bar is let go. While
 * an automation already manages the reserve, or a generator takes over, the reserve can't be
 * changed here and the note says so.
 */
package com.galrador.energyStorageModule.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.galrador.energyStorageModule.R
import com.kyleduo.switchbutton.SwitchButton
import razerdp.basepopup.BasePopupWindow

class EnergyManagePopup(context: Context) : BasePopupWindow(context) {

    interface OnEnergyChangeListener {
        /** isLeft: the discharge limit moved; else the charge limit. */
        fun onLimitChange(progress: Int, isLeft: Boolean)

        fun onReserveChange(isCheck: Boolean, soc: Int)
    }

    private lateinit var dischargeBar: SeekBar
    private lateinit var chargeBar: SeekBar
    private lateinit var limitText: TextView
    private lateinit var reserveSwitch: SwitchButton
    private lateinit var reserveBar: SeekBar
    private lateinit var reserveText: TextView
    private lateinit var noteText: TextView
    private var listener: OnEnergyChangeListener? = null
    private var oilEngine = false
    private var automationActive = false

    init {
        setContentView(R.layout.mr330_module_energy_manage_popup)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setPopupGravity(Gravity.BOTTOM)
        dischargeBar = findViewById(R.id.sb_discharge_limit)
        chargeBar = findViewById(R.id.sb_charge_limit)
        limitText = findViewById(R.id.tv_limit_value)
        reserveSwitch = findViewById(R.id.switch_reserve)
        reserveBar = findViewById(R.id.sb_reserve)
        reserveText = findViewById(R.id.tv_reserve_title)
        noteText = findViewById(R.id.tv_reserve_note)
        dischargeBar.max = MAX_DISCHARGE
        chargeBar.max = 100 - MIN_CHARGE
        dischargeBar.setOnSeekBarChangeListener(stopListener { showLimits(); listener?.onLimitChange(dischargeBar.progress, true) })
        chargeBar.setOnSeekBarChangeListener(stopListener { showLimits(); listener?.onLimitChange(chargeLimit(), false) })
        reserveBar.setOnSeekBarChangeListener(stopListener { listener?.onReserveChange(reserveSwitch.isChecked, reserveBar.progress) })
        reserveSwitch.setOnCheckedChangeListener { _, checked ->
            reserveBar.isEnabled = checked && reserveEditable()
            listener?.onReserveChange(checked, reserveBar.progress)
        }
        findViewById<View>(R.id.tv_close).setOnClickListener { dismiss() }
    }

    private fun stopListener(onStop: () -> Unit) = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (seekBar !== reserveBar) showLimits()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) = onStop()
    }

    private fun chargeLimit() = chargeBar.progress + MIN_CHARGE

    private fun showLimits() {
        limitText.text = "${dischargeBar.progress}%-${chargeLimit()}%"
    }

    private fun reserveEditable() = !automationActive && !oilEngine

    private fun updateReserveState() {
        reserveSwitch.isEnabled = reserveEditable()
        reserveBar.isEnabled = reserveEditable() && reserveSwitch.isChecked
        noteText.visibility = if (reserveEditable()) View.GONE else View.VISIBLE
    }

    /** down: the discharge limit; up: the charge limit. */
    fun setLimitData(down: Int, up: Int) {
        dischargeBar.progress = down.coerceIn(0, MAX_DISCHARGE)
        chargeBar.progress = up.coerceIn(MIN_CHARGE, 100) - MIN_CHARGE
        showLimits()
    }

    fun setBackupData(enabled: Boolean, soc: Int) {
        reserveSwitch.setCheckedNoEvent(enabled)
        reserveBar.progress = soc
        updateReserveState()
    }

    /** A generator bound to the device manages the reserve. */
    fun setOilEngineEnable(enabled: Boolean) {
        oilEngine = enabled
        updateReserveState()
    }

    /** An automation of the device manages the reserve. */
    fun setEnergyManageState(active: Boolean) {
        automationActive = active
        updateReserveState()
    }

    fun setSwitchText(text: String) {
        reserveText.text = text
    }

    fun setListener(listener: OnEnergyChangeListener?) {
        this.listener = listener
    }

    companion object {
        private const val MAX_DISCHARGE = 30
        private const val MIN_CHARGE = 50
    }
}
