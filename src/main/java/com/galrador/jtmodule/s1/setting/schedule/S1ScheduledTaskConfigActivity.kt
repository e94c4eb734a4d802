/*
 * The timed-task editor's screen, as the task list opens it: it takes the device, the edit mode
 * (1 add, 2 change), the task being changed, the time zone, the highest task index and the task
 * count and limit, and binds S1ScheduledTaskConfigViewModel to the device (which saves the task
 * and loads the electricity fees the editor shows).
 */
package com.galrador.jtmodule.s1.setting.schedule

import android.content.Context
import android.content.Intent
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.jtmodule.R
import com.galrador.jtmodule.databinding.JtS1ScheduledTaskConfigBinding
import com.galrador.jtmodule.s1.S1BaseActivity
import com.galrador.jtmodule.s1.bean.TimingTaskValue

class S1ScheduledTaskConfigActivity :
    S1BaseActivity<JtS1ScheduledTaskConfigBinding, S1ScheduledTaskConfigViewModel>() {

    override fun getLayoutId(): Int = R.layout.jt_s1_scheduled_task_config

    override fun initView() {
        binding.titleBar.setTitle(R.string.ge_set_time_task).setOnBackClickListener { finish() }
    }

    override fun initData() {
        viewModel.device = deviceBean()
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
