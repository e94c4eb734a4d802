/*
 * The length unit page of the S1 settings, opened from its length unit row: metres or feet, kept per
 * product type where LengthUnitManager.getLengthUnit reads it.
 */
package com.galrador.jtmodule.s1.setting

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import com.galrador.jtmodule.R
import device.LengthUnitManager
import session.UserSession

class JtLengthUnitSetActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val productType = UserSession.getInstance().getProductType()
        val group = RadioGroup(this)
        listOf(R.string.jt303_unit_metre, R.string.jt303_unit_feet).forEachIndexed { index, text ->
            group.addView(RadioButton(this).apply {
                id = index + 1
                setText(text)
            })
        }
        group.check(LengthUnitManager.getInstance().getLengthUnit(productType) + 1)
        group.setOnCheckedChangeListener { _, checkedId -> LengthUnitManager.getInstance().setLengthUnit(productType, checkedId - 1) }
        setContentView(group)
    }
}
