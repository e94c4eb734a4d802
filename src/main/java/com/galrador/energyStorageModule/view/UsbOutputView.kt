/*
 * The USB outputs' tile: their total power and their one switch.
 */
package com.galrador.energyStorageModule.view

import android.content.Context
import android.util.AttributeSet
import com.galrador.common.utils.PowerFormatUtils
import com.galrador.energyStorageModule.bean.Mr350OutputBean

/**
 * Shows the USB outputs' power and switch on an output port tile from an Mr350OutputBean.UsbPower,
 * and dims them while the device is disconnected.
 */
class UsbOutputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : OutputPortView(context, attrs) {
    fun setOnSwitchClick(listener: () -> Unit) = setOnClickable(listener)

    fun setUsbPower(power: Mr350OutputBean.UsbPower, connected: Boolean) {
        setColor(connected)
        // When disconnected, only the colours change, so the power text and the switch keep
        // whatever they last showed.
        if (connected) {
            // The value and the unit both come from the same watts and are joined directly.
            setWattValue(PowerFormatUtils.getPowerValue(power.watts) + PowerFormatUtils.getPowerUnit(power.watts))
            setSwitchStatus(power.isOpen())
        }
    }
}
