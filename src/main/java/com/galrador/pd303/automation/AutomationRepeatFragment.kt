/*
 * A page of the automation editor (AutomationConfigActivity): the repeat-days page. It shows the
 * week's days, Monday first; none chosen repeats every day, some weekly on those days. Save keeps
 * the repeat in the config and sends the automation to the panel (AutomationConfigViewModel.save).
 */
package com.galrador.pd303.automation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.galrador.base.utils.TimeUtils
import com.galrador.pd303.viewmodel.AutomationConfigViewModel
import com.galrador.smartpanalmoudle.R

class AutomationRepeatFragment : Fragment(R.layout.automation_repeat_layout) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = ViewModelProvider(requireActivity())[AutomationConfigViewModel::class.java]
        val days = view.findViewById<ViewGroup>(R.id.ll_days).children.map { it as CheckBox }.toList()
        days.forEachIndexed { bit, box ->
            box.text = TimeUtils.getWeekDayName((bit + 1) % 7)
            box.isChecked = model.config?.frequency == 1 && (model.config?.days ?: 0) and (1 shl bit) != 0
        }
        view.findViewById<View>(R.id.btn_save).setOnClickListener {
            val bits = days.withIndex().filter { it.value.isChecked }.sumOf { 1 shl it.index }
            model.config?.frequency = if (bits == 0) 0 else 1
            model.config?.days = bits
            model.save()
        }
    }
}
