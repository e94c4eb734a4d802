/*
 * The settings screens' screen-brightness popup: the brightness bar with its auto switch
 * (ScreenLightPopup), reporting each new brightness to its listener.
 */
package com.galrador.energyStorageModule.popup

import android.content.Context
import com.galrador.energyStorageModule.old.settings.popup.ScreenLightPopup

class ScreenLightSettingPopup(context: Context) : ScreenLightPopup(context) {

    interface OnLightChangeListener {
        fun onLightChange(progress: Int)
    }

    fun setBrightness(brightness: Int) {
        setProgress(brightness)
        currentBrightness = brightness.toFloat()
        originalBrightness = currentBrightness
    }

    fun setOnLightChangeListener(listener: OnLightChangeListener) {
        setOnBrightnessChangeListener { listener.onLightChange(it) }
    }
}
