/*
 * The charger's display settings for CP307DisplaySettingsActivity, over MQTT (DeviceStatusHolder):
 * queryScreenSettings and queryLedSettings read the device's state, whose reports publish the
 * screen's (on/off, brightness, timeout in minutes) and the LED's (on/off, brightness) values;
 * setDisplaySettings sends only the values it is given in one display command and hands the
 * answer's result code (0 ok) to its callback.
 */
package com.galrador.cp307module.ui.setting.display

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galrador.cp307module.ui.base.CPBaseViewModel
import com.galrador.cp307module.util.DeviceStatusHolder

class CP307DisplaySettingsViewModel(application: Application) : CPBaseViewModel(application) {
    private val screenSettings = MutableLiveData<Triple<Int, Int, Int>>()
    private val ledSettings = MutableLiveData<Pair<Int, Int>>()

    private val onReport: (Map<String, Any>) -> Unit = {
        val screenOn = DeviceStatusHolder.getInt(KEY_SCREEN_SWITCH)
        if (screenOn != null) {
            screenSettings.postValue(Triple(screenOn, DeviceStatusHolder.getInt(KEY_SCREEN_BRIGHTNESS) ?: 0,
                DeviceStatusHolder.getInt(KEY_SCREEN_TIMEOUT) ?: 0))
        }
        val ledOn = DeviceStatusHolder.getInt(KEY_LED_SWITCH)
        if (ledOn != null) {
            ledSettings.postValue(Pair(ledOn, DeviceStatusHolder.getInt(KEY_LED_BRIGHTNESS) ?: 0))
        }
    }

    init {
        DeviceStatusHolder.addListener(onReport)
    }

    fun getScreenSettings(): LiveData<Triple<Int, Int, Int>> = screenSettings

    fun getLedSettings(): LiveData<Pair<Int, Int>> = ledSettings

    fun queryScreenSettings() = DeviceStatusHolder.read(getDeviceSn())

    fun queryLedSettings() = DeviceStatusHolder.read(getDeviceSn())

    fun setDisplaySettings(
        screenSwitch: Int? = null,
        screenBrightness: Int? = null,
        ledSwitch: Int? = null,
        ledBrightness: Int? = null,
        screenTimeout: Int? = null,
        callback: (Int) -> Unit,
    ) {
        val params = linkedMapOf<String, Any>()
        screenSwitch?.let { params[KEY_SCREEN_SWITCH] = it }
        screenBrightness?.let { params[KEY_SCREEN_BRIGHTNESS] = it }
        ledSwitch?.let { params[KEY_LED_SWITCH] = it }
        ledBrightness?.let { params[KEY_LED_BRIGHTNESS] = it }
        screenTimeout?.let { params[KEY_SCREEN_TIMEOUT] = it }
        DeviceStatusHolder.send(getDeviceSn(), CMD_SET, ID_DISPLAY, params, callback)
    }

    override fun onCleared() {
        DeviceStatusHolder.removeListener(onReport)
        super.onCleared()
    }

    companion object {
        /** The command set of the charger's settings and the id of its display command. */
        const val CMD_SET = 0x50
        const val ID_DISPLAY = 1
        const val KEY_SCREEN_SWITCH = "screenSwitch"
        const val KEY_SCREEN_BRIGHTNESS = "screenBrightness"
        const val KEY_SCREEN_TIMEOUT = "screenTimeout"
        const val KEY_LED_SWITCH = "ledSwitch"
        const val KEY_LED_BRIGHTNESS = "ledBrightness"
    }
}
