/*
 * The Anderson and 12 V DC outputs' tile: both powers and their one switch.
 */
package com.galrador.energyStorageModule.view

import android.content.Context
import android.util.AttributeSet

class AndersonAndDcSettingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : OutputPortView(context, attrs) {
    /** The Anderson port's power, the DC port's power (both written out) and their switch. */
    data class PowerInfo(val andersonPower: String, val dcPower: String, val switchOn: Boolean)

    fun setOnSwitchClickListener(listener: () -> Unit) = setOnClickable(listener)

    fun setPower(info: PowerInfo) {
        setWattValue("${info.andersonPower} / ${info.dcPower}")
        setSwitchStatus(info.switchOn)
    }
}
