/*
 * Keeps five queues of power readings, one for each input type 0 to 4, each created with a
 * capacity of 30. addPower and bufferForType share one mapping from type to queue.
 * resetWeakLightSettings turns weak light off through SettingsTracker and stores 0 under
 * "lv_weak_light".
 */
package com.galrador.energyStorageModule.mr521.detail

import android.app.Application
import collection.FixedSizeQueue
import com.galrador.base.BaseLifeViewModel
import com.galrador.common.utils.CacheSettingUtils
import device.SettingsTracker

class MR521InputViewModel(application: Application) : BaseLifeViewModel(application) {

    private val bufferSize = 30

    private val buffer0 = FixedSizeQueue<Int>(bufferSize)
    private val buffer1 = FixedSizeQueue<Int>(bufferSize)
    private val buffer2 = FixedSizeQueue<Int>(bufferSize)
    private val buffer3 = FixedSizeQueue<Int>(bufferSize)
    private val buffer4 = FixedSizeQueue<Int>(bufferSize)

    /**
     * bufferForType returns null for any type outside 0 to 4, so such a reading is dropped without
     * error.
     */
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

    fun resetWeakLightSettings() {
        SettingsTracker.disableWeakLight()
        CacheSettingUtils.putValue("lv_weak_light",0)
        CacheSettingUtils.putValue("lv_weak_light",0)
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

    /**
     * Empties every queue when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        clearBuffers()
    }

}
