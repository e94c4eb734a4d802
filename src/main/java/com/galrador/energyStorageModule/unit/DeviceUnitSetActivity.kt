/*
 * The display units of a storage device (route /EnergyStorageModule/DeviceUnitSetActivity): the
 * temperature unit, Celsius or Fahrenheit, or with the int extra data = 4 the weight unit, kilograms
 * or pounds, kept per product type; a change is announced with DeviceUnitChangeEvent so the open
 * screens redraw.
 */
package com.galrador.energyStorageModule.unit

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.galrador.base.utils.SpUtils
import com.galrador.energyStorageModule.R
import event.DeviceUnitChangeEvent
import org.greenrobot.eventbus.EventBus
import session.UserSession

@Route(path = "/EnergyStorageModule/DeviceUnitSetActivity")
class DeviceUnitSetActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val weight = intent.getIntExtra("data", 0) == 4
        val key = (if (weight) KEY_WEIGHT_UNIT else KEY_TEMP_UNIT) + UserSession.getInstance().getProductType()
        val group = RadioGroup(this)
        (if (weight) listOf(R.string.unit_kg, R.string.unit_lb) else listOf(R.string.unit_cel, R.string.unit_fahrenheit)).forEachIndexed { index, text ->
            group.addView(RadioButton(this).apply {
                id = index + 1
                setText(text)
            })
        }
        group.check(SpUtils.getInstance().getInt(key, 0) + 1)
        group.setOnCheckedChangeListener { _, checkedId ->
            SpUtils.getInstance().put(key, checkedId - 1)
            EventBus.getDefault().post(DeviceUnitChangeEvent())
        }
        setContentView(group)
    }

    companion object {
        /** 0 Celsius, 1 Fahrenheit, per product type. */
        const val KEY_TEMP_UNIT = "temp_unit_product_"

        /** 0 kilograms, 1 pounds, per product type. */
        const val KEY_WEIGHT_UNIT = "weight_unit_product_"
    }
}
