/*
 * A page of the automation editor (AutomationConfigActivity): the schedule page. It shows the
 * automation's first and last day (yyyy-MM-dd) and its time window (HH:mm); Next keeps them in the
 * config and goes on to the repeat page, unless a value does not read, the window is empty or the
 * last day is before the first.
 */
package com.galrador.pd303.automation

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.galrador.base.utils.TimeUtils
import com.galrador.pd303.viewmodel.AutomationConfigViewModel
import com.galrador.smartpanalmoudle.R

class AutomationScheduleFragment : Fragment(R.layout.automation_schedule_layout) {

    /** The numbers of text in the given form ("yyyy-MM-dd" or "HH:mm"), or null. */
    private fun numbers(text: CharSequence, pattern: String): List<Int>? =
        Regex(pattern).matchEntire(text.trim())?.groupValues?.drop(1)?.map { it.toInt() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = ViewModelProvider(requireActivity())[AutomationConfigViewModel::class.java]
        val fields = listOf(R.id.et_start_date, R.id.et_end_date, R.id.et_start_time, R.id.et_end_time)
            .map { view.findViewById<EditText>(it) }
        model.config?.takeIf { it.dates[0] > 0 }?.let { config ->
            val d = config.dates
            val w = config.window
            fields[0].setText("${d[0]}-${TimeUtils.twoDigits(d[1])}-${TimeUtils.twoDigits(d[2])}")
            fields[1].setText("${d[3]}-${TimeUtils.twoDigits(d[4])}-${TimeUtils.twoDigits(d[5])}")
            fields[2].setText("${TimeUtils.twoDigits(w[0])}:${TimeUtils.twoDigits(w[1])}")
            fields[3].setText("${TimeUtils.twoDigits(w[2])}:${TimeUtils.twoDigits(w[3])}")
        }
        view.findViewById<View>(R.id.btn_next).setOnClickListener {
            val date = "(\\d{4})-(\\d{1,2})-(\\d{1,2})"
            val clock = "(\\d{1,2}):(\\d{2})"
            val dates = listOf(fields[0], fields[1]).map { numbers(it.text, date) }
            val times = listOf(fields[2], fields[3]).map { numbers(it.text, clock)?.takeIf { t -> t[0] < 24 && t[1] < 60 } }
            val first = dates[0]
            val last = dates[1]
            if (first == null || last == null || times.any { it == null } || times[0] == times[1] ||
                first.fold(0) { n, v -> n * 100 + v } > last.fold(0) { n, v -> n * 100 + v }) {
                ToastUtils.showShort(R.string.pd303_auto_schedule_incomplete)
                return@setOnClickListener
            }
            model.config?.dates = (first + last).toIntArray()
            model.config?.window = times.flatMap { it!! }.toIntArray()
            model.pageIndex.value = 4
        }
    }
}
