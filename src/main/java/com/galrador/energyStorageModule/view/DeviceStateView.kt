/*
 * The settings screen's banner for a device that can't be set now: offline (state 2) or powered off
 * (state 1); the screen hides it otherwise and opens the offline help when an offline banner is tapped.
 */
package com.galrador.energyStorageModule.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.galrador.energyStorageModule.R

class DeviceStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var state = 0

    fun getDeviceState(): Int = state

    fun showOffline() {
        state = 2
        setText(R.string.device_detail_offline)
    }

    fun showPoweredOff() {
        state = 1
        setText(R.string.device_power_on_mr521)
    }
}
