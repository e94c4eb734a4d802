/*
 * The timed-task editor's screen, as the task list opens it: it takes the device, the edit mode
 * (1 add, 2 change), the task being changed, the time zone, the highest task index and the task
 * count and limit, and binds S1ScheduledTaskConfigViewModel to the device. It shows the task's
 * kind (charge or discharge), one time window, its power, its days (each day's bit, Monday first),
 * its switch and the electricity prices the view model loads. Save sends the task (a new one
 * takes the index after the highest), unless an entry is missing or wrong or a switched-on task
 * clashes with another switched-on task; delete removes the task being changed. The system's
 * acknowledgement closes the screen, and the list shows what the system then holds.
 */
package com.galrador.jtmodule.s1.setting.schedule

import android.content.Context
import android.content.Intent
import android.widget.CheckBox
import androidx.core.view.children
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ToastUtils
import com.galrador.base.utils.TimeUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.utils.ToastUtil
import com.galrador.jtmodule.R
import com.galrador.jtmodule.databinding.JtS1ScheduledTaskConfigBinding
import com.galrador.jtmodule.s1.S1BaseActivity
import com.galrador.jtmodule.s1.bean.TimingTaskValue
import com.galrador.jtmodule.s1.util.DeviceConfig
import com.galrador.jtmodule.s1.util.S1Cmd
import com.galrador.jtmodule.s1.util.TimingSettingsHelper
import com.galrador.jtmodule.s1.util.TimingTaskChecker
import com.galrador.jtmodule.s1.util.TimingTaskUtil
import dccache.DcDataCenter
import device.DeviceManager
import device.DeviceModelChecker
import tip.TipToast

class S1ScheduledTaskConfigActivity :
    S1BaseActivity<JtS1ScheduledTaskConfigBinding, S1ScheduledTaskConfigViewModel>() {

    private val task by lazy { intent.getSerializableExtra("task") as? TimingTaskValue }
    private val taskIndex by lazy { task?.taskId?.toIntOrNull() ?: (intent.getIntExtra("taskIndex", 0) + 1) }

    /** Set while a save or delete waits for the system's acknowledgement. */
    private var saving = false

    override fun getLayoutId(): Int = R.layout.jt_s1_scheduled_task_config

    private fun days(): List<CheckBox> = binding.llDays.children.map { it as CheckBox }.toList()

    override fun initView() {
        binding.titleBar.setTitle(R.string.ge_set_time_task).setOnBackClickListener { finish() }
        days().forEachIndexed { bit, box -> box.text = TimeUtils.getWeekDayName((bit + 1) % 7) }
        val task = task ?: return
        binding.rbDischarge.isChecked = task.taskType == 2
        task.taskTimeParam?.firstOrNull()?.let {
            binding.etStartTime.setText(it.startTime)
            binding.etEndTime.setText(it.endTime)
        }
        binding.etPower.setText(task.taskPower.toString())
        days().forEachIndexed { bit, box ->
            box.isChecked = task.taskTimeMode == 1 || (task.taskTimeMode == 2 && (task.taskTimeModeParam ?: 0) and (1 shl bit) != 0)
        }
        binding.cbTaskEnable.isChecked = task.taskEnable != false
        binding.btnDelete.isVisible = true
    }

    override fun initData() {
        viewModel.device = deviceBean()
        viewModel.getElectricFeeList(deviceSn())
    }

    override fun observeViewModel() {
        viewModel.electricFeeData.observe(this) { (_, currency, prices) ->
            val all = prices?.values?.flatten().orEmpty()
            binding.tvElectricFee.text = if (all.isEmpty()) getString(R.string.jt_task_no_fee)
            else getString(R.string.jt_task_fee, all.min().toString(), all.max().toString(), currency)
        }
    }

    override fun initClickListeners() {
        binding.btnSave.setOnClickListener { save() }
        binding.btnDelete.setOnClickListener {
            saving = true
            viewModel.saveTimingTaskData(task?.taskRole ?: 1, taskIndex, S1Cmd.EDIT_DELETE, isEnable = false)
        }
    }

    /** "H:mm" or "HH:mm" as hour and minute; null for anything else. */
    private fun clock(text: CharSequence): List<Int>? {
        val parts = Regex("(\\d{1,2}):(\\d{2})").matchEntire(text.trim())?.destructured?.toList()?.map { it.toInt() }
        return parts?.takeIf { it[0] in 0..23 && it[1] in 0..59 }
    }

    private fun save() {
        val start = clock(binding.etStartTime.text)
        val end = clock(binding.etEndTime.text)
        val power = binding.etPower.text.toString().toIntOrNull()
        val bits = days().withIndex().filter { it.value.isChecked }.sumOf { 1 shl it.index }
        // a once-task keeps its date when no day is chosen
        val once = bits == 0 && task?.taskTimeMode == 4
        if (start == null || end == null || start == end || power == null || power <= 0 || (bits == 0 && !once)) {
            ToastUtils.showShort(R.string.jt_task_incomplete)
            return
        }
        val timeMode = if (once) 4 else 2
        val param = if (once) task?.taskTimeModeParam ?: 0 else bits
        val windows = listOf(TimingTaskValue.TimeParam("${TimeUtils.twoDigits(start[0])}:${TimeUtils.twoDigits(start[1])}",
            "${TimeUtils.twoDigits(end[0])}:${TimeUtils.twoDigits(end[1])}")) + task?.taskTimeParam.orEmpty().drop(1)
        val enable = binding.cbTaskEnable.isChecked
        if (enable) {
            // as the list checks a task it switches on: against the other switched-on tasks of both kinds
            val zone = DeviceConfig.getTimeZone()
            val others = TimingTaskUtil.getTaskList(deviceSn(), deviceItem()?.productType, taskIndex, zone) +
                TimingSettingsHelper.getFeedTaskList(deviceSn(), timeZone = zone)
            val week = (0..6).filter { param and (1 shl it) != 0 }.map { (it + 1) % 7 }.toIntArray()
            if (TimingTaskChecker.check(timeMode, param shr 9, (param shr 5) and 15, param and 31, week, windows, others).first.isNotEmpty()) {
                TipToast.showWarning(this, getString(R.string.jt303_cdz_i))
                return
            }
        }
        saving = true
        viewModel.saveTimingTaskData(task?.taskRole ?: 1, taskIndex, intent.getIntExtra("editType", S1Cmd.EDIT_ADD), enable,
            timeMode, param, if (binding.rbDischarge.isChecked) 2 else 1,
            windows.flatMap { (clock(it.startTime) ?: listOf(0, 0)) + (clock(it.endTime) ?: listOf(0, 0)) }, power)
    }

    /** The system's answer to the save or delete (over BLE or MQTT): done closes the screen. */
    override fun onTimeTaskAckReceived() {
        if (!saving) return
        saving = false
        val sta = if (DeviceModelChecker.isDC303Series(deviceItem()?.productType ?: 0)) DcDataCenter.getDeviceData(deviceSn()).timerTaskAck.sta
        else DeviceManager.getDevice(deviceSn()).getTimerTaskAck().sta
        if (sta == 0) {
            ToastUtil.showWithIcon(getString(R.string.toast_settings_succeeded), R.drawable.ic_correct_28_green)
            finish()
        } else {
            ToastUtil.showWithIcon(getString(R.string.toast_settings_failed), R.drawable.ic_incorrect_28_red)
        }
    }

    companion object {
        fun start(
            context: Context, device: DeviceListItemBean, editType: Int, timeZone: String, taskIndex: Int,
            taskCount: Int, maxCount: Int,
        ) {
            context.startActivity(intent(context, device, editType, timeZone, taskIndex, taskCount, maxCount))
        }

        fun startWithTask(
            context: Context, device: DeviceListItemBean, task: TimingTaskValue, editType: Int, timeZone: String,
            taskIndex: Int, taskCount: Int, maxCount: Int,
        ) {
            context.startActivity(intent(context, device, editType, timeZone, taskIndex, taskCount, maxCount)
                .putExtra("task", task))
        }

        private fun intent(
            context: Context, device: DeviceListItemBean, editType: Int, timeZone: String, taskIndex: Int,
            taskCount: Int, maxCount: Int,
        ) = Intent(context, S1ScheduledTaskConfigActivity::class.java)
            .putExtra("data", device)
            .putExtra("editType", editType)
            .putExtra("timeZone", timeZone)
            .putExtra("taskIndex", taskIndex)
            .putExtra("taskCount", taskCount)
            .putExtra("maxCount", maxCount)
    }
}
