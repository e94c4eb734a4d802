/*
 * The MR521's smart generator: its self-start switch with the battery levels it starts (open) and
 * stops (close) at, kept within the discharge and charge limits; the hybrid mode switch with its
 * level; and night care (no generator start at night) with its start hour. A switch reports when
 * it flips, a level when its bar is let go.
 */
package com.galrador.energyStorageModule.popup

import android.content.Context
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.galrador.energyStorageModule.R
import razerdp.basepopup.BasePopupWindow

class MR521OilEnergyPopup(context: Context) : BasePopupWindow(context) {

    interface OnOilEnergyChangeListener {
        fun onSwitchChange(isEnable: Boolean)

        fun onHybridModeChange(isEnable: Boolean, soc: Int)

        fun onOilLevelChange(openSoc: Int, closeSoc: Int)

        fun onCareNightMode(isEnable: Boolean, nightCarTime: Int)
    }

    private val oilSwitch = SwitchCompat(context).apply { setText(R.string.mr521_oil_energy) }
    private val levelText = TextView(context)
    private val openBar = SeekBar(context).apply { max = 100 }
    private val closeBar = SeekBar(context).apply { max = 100 }
    private val hybridSwitch = SwitchCompat(context).apply { setText(R.string.mr521_oil_hybrid) }
    private val hybridBar = SeekBar(context).apply { max = 100 }
    private val careSwitch = SwitchCompat(context).apply { setText(R.string.mr521_oil_care_night) }
    /**
     * The night care start hour, from 0 to 23.
     */
    private val careBar = SeekBar(context).apply { max = 23 }
    /**
     * The discharge and charge limits from setOilData, read only when a level bar is let go. down
     * must not exceed up, or the coerceIn calls in reportLevels throw.
     */
    private var downLimit = 0
    private var upLimit = 100
    private var listener: OnOilEnergyChangeListener? = null
    /**
     * True while setOilData or setCareNightData write the widgets, so that switch flips made from
     * code are not reported as user choices.
     */
    private var filling = false

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.color.color_1C1C1E)
            listOf(oilSwitch, levelText, openBar, closeBar, hybridSwitch, hybridBar, careSwitch, careBar).forEach { addView(it) }
        })
        // A switch's listener fires only when its checked state actually changes, and while
        // filling the call is dropped.
        oilSwitch.setOnCheckedChangeListener { _, checked -> if (!filling) listener?.onSwitchChange(checked) }
        hybridSwitch.setOnCheckedChangeListener { _, checked -> if (!filling) listener?.onHybridModeChange(checked, hybridBar.progress) }
        careSwitch.setOnCheckedChangeListener { _, checked -> if (!filling) listener?.onCareNightMode(checked, careBar.progress) }
        // Letting go of either level bar reports both levels together, after clamping.
        openBar.setOnSeekBarChangeListener(onStop { reportLevels() })
        closeBar.setOnSeekBarChangeListener(onStop { reportLevels() })
        hybridBar.setOnSeekBarChangeListener(onStop { listener?.onHybridModeChange(hybridSwitch.isChecked, hybridBar.progress) })
        careBar.setOnSeekBarChangeListener(onStop { listener?.onCareNightMode(careSwitch.isChecked, careBar.progress) })
    }

    /**
     * Every bar, including the hybrid and night care bars, refreshes the open-close label on each
     * change, though only the open and close bars affect it.
     */
    private fun onStop(block: () -> Unit) = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            showLevels()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) = block()
    }

    /** The start level stays at or above the discharge limit, the stop level at or below the charge limit. */
    private fun reportLevels() {
        // Clamps the start level first, then the stop level between the start and the upper limit.
        // With limits 20-90, start 10 and stop 95 become 20 and 90; start 40 with stop 30 makes
        // stop 40. Setting progress here fires onProgressChanged, so the label shows the clamped
        // values.
        openBar.progress = openBar.progress.coerceIn(downLimit, upLimit)
        closeBar.progress = closeBar.progress.coerceIn(openBar.progress, upLimit)
        listener?.onOilLevelChange(openBar.progress, closeBar.progress)
    }

    private fun showLevels() {
        levelText.text = "${openBar.progress}%-${closeBar.progress}%"
    }

    /**
     * showLevels runs after the block so the label is right even when a new progress equals the
     * old one and no change callback fires.
     */
    private fun fill(block: () -> Unit) {
        filling = true
        block()
        filling = false
        showLevels()
    }

    /**
     * The levels are written as given, unclamped, with only the bars' 100 cap applying. They are
     * pulled into the limits only when the user lets go of a level bar.
     */
    fun setOilData(oilEnable: Boolean, hybridOn: Boolean, openSoc: Int, closeSoc: Int, hybridSoc: Int, down: Int, up: Int) = fill {
        downLimit = down
        upLimit = up
        oilSwitch.isChecked = oilEnable
        hybridSwitch.isChecked = hybridOn
        openBar.progress = openSoc
        closeBar.progress = closeSoc
        hybridBar.progress = hybridSoc
    }

    fun setCareNightData(careNightOn: Boolean, oilEnable: Boolean, nightCareTime: Int) = fill {
        careSwitch.isChecked = careNightOn
        // Night care can be toggled only while the generator's self-start is enabled.
        careSwitch.isEnabled = oilEnable
        careBar.progress = nightCareTime
    }

    fun setListener(listener: OnOilEnergyChangeListener?) {
        this.listener = listener
    }
}
