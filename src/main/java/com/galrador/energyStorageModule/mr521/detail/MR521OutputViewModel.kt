/*
 * Holds the latest MR521OutputBean and uses it to answer output-state questions and flip the AC
 * high-voltage, AC low-voltage and DC switches. Each toggle sends the new state through
 * SettingsTracker and mirrors it in CacheSettingUtils as 0 or 1. It also keeps power-reading
 * queues for types 0 to 4, in the same way as the input screen.
 */
package com.galrador.energyStorageModule.mr521.detail

import android.app.Application
import collection.FixedSizeQueue
import com.galrador.base.BaseLifeViewModel
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.energyStorageModule.bean.MR521OutputBean
import com.galrador.energyStorageModule.util.BooleanUtils
import device.AppState
import device.SettingsTracker

class MR521OutputViewModel(application: Application) : BaseLifeViewModel(application) {

    private val bufferSize = 30

    private val buffer0 = FixedSizeQueue<Int>(bufferSize)
    private val buffer1 = FixedSizeQueue<Int>(bufferSize)
    private val buffer2 = FixedSizeQueue<Int>(bufferSize)
    private val buffer3 = FixedSizeQueue<Int>(bufferSize)
    private val buffer4 = FixedSizeQueue<Int>(bufferSize)

    private var outputBean = MR521OutputBean()

    fun addPower(type: Int, power: Int) {
        bufferForType(type)?.add(power)
    }

    fun clearBuffers() {
        buffer0.clear()
        buffer1.clear()
        buffer2.clear()
        buffer3.clear()
        buffer4.clear()
    }

    /**
     * A disconnected 5P8 port is never blocked. When it is connected, discharge is blocked if the
     * device data is invalid or plugInInfo5P8DsgChg is nonzero. For example, a connected port with
     * valid data and a value of 0 is not blocked.
     */
    fun isAc5p8DischargeBlocked(): Boolean {
        if (!outputBean.ac5p8ConnectFlag) {
            return false
        }
        return !AppState.isDataValid() || AppState.getDeviceData().plugInInfo5P8DsgChg != 0
    }

    /**
     * The toggles flip the values held in this bean, so it must be set from fresh data before a
     * toggle runs. Otherwise two taps between updates send the same value twice.
     */
    fun setOutputBean(bean: MR521OutputBean) {
        outputBean = bean
    }

    /**
     * Enabling high voltage also clears the low-voltage flag in the cache. Disabling it leaves
     * "ac_switch" unchanged.
     */
    fun toggleAcHighVol() {
        val newValue = !outputBean.acHighVolIsEnable
        SettingsTracker.setAcHighVolEnabled(newValue)

        CacheSettingUtils.putValue("ac_h_switch", BooleanUtils.toInt(newValue))

        // high and low AC voltage outputs exclude each other
        if (newValue) {
            CacheSettingUtils.putValue("ac_switch", 0)
        }
    }

    /**
     * Mirrors toggleAcHighVol: turning low voltage on clears "ac_h_switch" in the cache.
     */
    fun toggleAcLowVol() {
        val newValue = !outputBean.acLowVolIsEnable
        SettingsTracker.setAcLowVolEnabled(newValue)

        CacheSettingUtils.putValue("ac_switch", BooleanUtils.toInt(newValue))

        if (newValue) {
            CacheSettingUtils.putValue("ac_h_switch", 0)
        }
    }

    /**
     * Unlike the AC toggles, DC has no partner switch to clear.
     */
    fun toggleDc() {
        val newValue = !outputBean.dcIsEnable
        SettingsTracker.setDcEnabled(newValue)
        CacheSettingUtils.putValue("dc_switch", BooleanUtils.toInt(newValue))
    }



    fun bufferForType(type: Int): FixedSizeQueue<Int>? {
        return when (type) {
            0 -> buffer0
            1 -> buffer1
            2 -> buffer2
            3 -> buffer3
            4 -> buffer4
            else -> null
        }
    }

    override fun onCleared() {
        super.onCleared()
        clearBuffers()
    }
}
