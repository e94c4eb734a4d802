/*
 * Stores a temperature chosen in SetTemperatureDialog and refreshes Bx100DetailActivity. type
 * picks the zone. Type 0 caches left_set_temp, type 1 caches right_set_temp and type 2 caches
 * merge_set_tmp. Each calls setBottomRegionInfo with its type. Types 1 and 2 also refresh their
 * ice temperature display. Any other type does nothing.
 */
package com.galrador.device.ui.activity

import com.galrador.common.utils.CacheSettingUtils
import com.galrador.device.widget.dialog.SetTemperatureDialog

class TemperatureSetListener(
    private val type: Int,
    private val activity: Bx100DetailActivity,
) : SetTemperatureDialog.OnTemperatureSetListener {
    override fun onTemperatureSet(value: Int) {
        when (type) {
            0 -> {
                CacheSettingUtils.putValue("left_set_temp", value)
                activity.setBottomRegionInfo(0, 0)
            }
            1 -> {
                CacheSettingUtils.putValue("right_set_temp", value)
                activity.setBottomRegionInfo(1, 0)
                activity.setRightIceTemperature()
            }
            2 -> {
                CacheSettingUtils.putValue("merge_set_tmp", value)
                activity.setBottomRegionInfo(2, 0)
                activity.setMergeIceTemperature()
            }
        }
    }
}
