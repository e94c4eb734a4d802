/*
 * The timed-task editor that the task list opens with a task ("extra_automation"). Only its view
 * model is in the tree: the screen holds the task in AutomationTimeSettingViewModule and shows when
 * it repeats.
 */
package com.galrador.wn100module.setting.automation

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.galrador.wn100module.bean.AutomationBean

class WnAutomationSettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProvider(this)[AutomationTimeSettingViewModule::class.java]
        (intent.getSerializableExtra("extra_automation") as? AutomationBean)?.let { viewModel.automationLivedata.value = it }
        setContentView(TextView(this).apply { text = viewModel.getTimeText() })
    }
}
