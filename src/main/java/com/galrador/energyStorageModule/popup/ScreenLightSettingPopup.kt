/*
 * The settings screens' screen-brightness popup: the brightness bar with its auto switch
 * (ScreenLightPopup), reporting each new brightness to its listener, under its title.
 */
package com.galrador.energyStorageModule.popup

import android.content.Context
import android.widget.TextView
import com.galrador.energyStorageModule.R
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

    interface OnBrightnessChangeListener {
        fun onBrightnessChange(progress: Int)
    }

    fun setOnBrightnessChangeListener(listener: OnBrightnessChangeListener) {
        setOnBrightnessChangeListener { listener.onBrightnessChange(it) }
    }

    fun setTitle(title: CharSequence) {
        findViewById<TextView>(R.id.tv_title).text = title
    }
}
