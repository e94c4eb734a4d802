/*
 * A page of the automation editor (AutomationConfigActivity): the condition page (its "config"
 * argument). It shows what the automation does (charge the power station through the ports or
 * switch circuits), the ports or circuits it works on ("1,3") and the charge level; Next keeps
 * them in the config and goes on to the schedule page, unless no port or circuit or no level from
 * 1 to 100 is given.
 */
package com.galrador.pd303.automation

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.galrador.pd303.bean.AutomationConfig
import com.galrador.pd303.viewmodel.AutomationConfigViewModel
import com.galrador.smartpanalmoudle.R

class AutomationConditionSetFragment : Fragment(R.layout.automation_condition_set_layout) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = ViewModelProvider(requireActivity())[AutomationConfigViewModel::class.java]
        val config = model.config ?: requireArguments().getSerializable("config") as AutomationConfig
        val circuits = view.findViewById<RadioButton>(R.id.rb_circuits)
        val targets = view.findViewById<EditText>(R.id.et_targets)
        val level = view.findViewById<EditText>(R.id.et_charge_level)
        circuits.isChecked = config.type == 2
        targets.setText((0 until 16).filter { config.mask and (1 shl it) != 0 }.joinToString(",") { "${it + 1}" })
        level.setText(config.chargeLevel.toString())
        view.findViewById<View>(R.id.btn_next).setOnClickListener {
            val mask = targets.text.split(',').mapNotNull { it.trim().toIntOrNull() }.filter { it in 1..16 }
                .fold(0) { bits, number -> bits or (1 shl (number - 1)) }
            val percent = level.text.toString().toIntOrNull()
            if (mask == 0 || percent == null || percent !in 1..100) {
                ToastUtils.showShort(R.string.pd303_auto_condition_incomplete)
                return@setOnClickListener
            }
            config.type = if (circuits.isChecked) 2 else 1
            config.mask = mask
            config.chargeLevel = percent
            model.pageIndex.value = 3
        }
    }
}
