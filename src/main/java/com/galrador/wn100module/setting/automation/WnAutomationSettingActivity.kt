/*
 * The timed-task editor that the task list opens with a task ("extra_automation"): a new one from
 * its Add rows, or a row to change. It holds the task in AutomationTimeSettingViewModule and shows
 * the time it starts, when it repeats (every day, or the weekdays ticked, with the view model's
 * label), whether it is on, and saves it to the open device.
 */
package com.galrador.wn100module.setting.automation

import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import com.galrador.common.bean.device.common.TimerBean
import com.galrador.wn100module.R
import com.galrador.wn100module.bean.AutomationBean

class WnAutomationSettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wn_activity_automation_setting)
        val viewModel = ViewModelProvider(this)[AutomationTimeSettingViewModule::class.java]
        (intent.getSerializableExtra("extra_automation") as? AutomationBean)?.let { viewModel.automationLivedata.value = it }
        val task = viewModel.automationLivedata.value!!
        if (task.sta.isEmpty()) task.sta.add(TimerBean())
        val period = task.sta[0]
        findViewById<TimePicker>(R.id.timePicker).apply {
            setIs24HourView(true)
            hour = period.startHour
            minute = period.startMin
            setOnTimeChangedListener { _, hour, minute ->
                period.startHour = hour
                period.startMin = minute
            }
        }

        val repeat = findViewById<TextView>(R.id.tvRepeat)
        val weekly = findViewById<RadioButton>(R.id.rbWeekly)
        val dayList = findViewById<LinearLayout>(R.id.llWeekDays)
        // bit n of the weekly mask is day n (0 Monday)
        val days = (0 until 7).map { index ->
            CheckBox(this).apply {
                text = task.getWeekText(index)
                isChecked = task.timeMode == 1 && (task.timeParam shr index) and 1 == 1
                dayList.addView(this)
            }
        }
        fun showRepeat() {
            if (task.timeMode == 1) {
                task.timeParam = days.foldIndexed(0) { index, mask, day -> if (day.isChecked) mask or (1 shl index) else mask }
            }
            repeat.text = viewModel.getTimeText()
        }
        findViewById<RadioButton>(R.id.rbEveryDay).isChecked = task.timeMode == 0
        weekly.isChecked = task.timeMode == 1
        findViewById<RadioGroup>(R.id.rgRepeat).setOnCheckedChangeListener { _, checkedId ->
            task.timeMode = if (checkedId == R.id.rbWeekly) 1 else 0
            if (task.timeMode == 0) task.timeParam = 0
            showRepeat()
        }
        days.forEach { day ->
            day.setOnCheckedChangeListener { _, _ ->
                if (weekly.isChecked) showRepeat() else weekly.isChecked = true
            }
        }
        showRepeat()

        findViewById<SwitchCompat>(R.id.swEnable).apply {
            isChecked = task.isEnable
            setOnCheckedChangeListener { _, isChecked -> task.isEnable = isChecked }
        }
        findViewById<TextView>(R.id.btnSave).setOnClickListener {
            viewModel.save()
            setResult(RESULT_OK, Intent().putExtra("extra_automation", task))
            finish()
        }
    }
}
