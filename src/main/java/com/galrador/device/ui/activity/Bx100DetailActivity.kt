/*
 * The BX100's detail screen (a fridge with a left and a right zone, which can run merged as one).
 * Each zone's bottom region shows the zone's set temperature; a tap on it opens
 * SetTemperatureDialog for the zone, whose choice TemperatureSetListener caches (left_set_temp,
 * right_set_temp, merge_set_tmp) and shows here again through setBottomRegionInfo and, for the right
 * and merged zones, which make ice, their ice temperature.
 */
package com.galrador.device.ui.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.device.R
import com.galrador.device.widget.dialog.SetTemperatureDialog

class Bx100DetailActivity : AppCompatActivity() {

    private lateinit var regions: List<TextView>
    private lateinit var rightIceTemp: TextView
    private lateinit var mergeIceTemp: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.device_activity_bx100_detail)
        regions = listOf(
            findViewById(R.id.tvLeftRegion), findViewById(R.id.tvRightRegion), findViewById(R.id.tvMergeRegion)
        )
        rightIceTemp = findViewById(R.id.tvRightIceTemp)
        mergeIceTemp = findViewById(R.id.tvMergeIceTemp)
        regions.forEachIndexed { type, region ->
            setBottomRegionInfo(type, 0)
            region.setOnClickListener {
                SetTemperatureDialog(this, setTemperature(type) ?: 0, TemperatureSetListener(type, this)).show()
            }
        }
        setRightIceTemperature()
        setMergeIceTemperature()
    }

    /** Shows zone type's (0 left, 1 right, 2 merged) info; info 0 is its set temperature. */
    fun setBottomRegionInfo(type: Int, info: Int) {
        if (info == 0) {
            regions[type].text = getString(REGION_NAMES[type], temperatureText(setTemperature(type)))
        }
    }

    fun setRightIceTemperature() {
        rightIceTemp.text = getString(R.string.device_bx_1_ice_temperature, temperatureText(setTemperature(1)))
    }

    fun setMergeIceTemperature() {
        mergeIceTemp.text = getString(R.string.device_bx_1_ice_temperature, temperatureText(setTemperature(2)))
    }

    private fun setTemperature(type: Int): Int? = CacheSettingUtils.cacheMap[CACHE_KEYS[type]]?.first

    private fun temperatureText(value: Int?) = if (value == null) "--" else "$value°C"

    companion object {
        private val CACHE_KEYS = arrayOf("left_set_temp", "right_set_temp", "merge_set_tmp")
        private val REGION_NAMES = intArrayOf(
            R.string.device_bx_1_left_zone, R.string.device_bx_1_right_zone, R.string.device_bx_1_merge_zone
        )
    }
}
