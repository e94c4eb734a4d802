/*
 * The S1's time-of-use tariff page, opened from the settings with the device, its time-of-use task
 * (or none), the currency, the edit kind (1 add, 2 change), the highest task index and the task type.
 * Its screen's content is not in the tree; the page holds what it was opened with.
 */
package com.galrador.jtmodule.s1.setting.tou

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.jtmodule.s1.bean.TimingTaskValue

class S1TouSettingActivity : AppCompatActivity() {
    companion object {
        fun start(
            context: Context, device: DeviceListItemBean, task: TimingTaskValue?, currencyUnit: String, editType: Int,
            taskIndex: Int, type: Int,
        ) {
            context.startActivity(Intent(context, S1TouSettingActivity::class.java).putExtra("data", device)
                .putExtra("task", task).putExtra("currencyUnit", currencyUnit).putExtra("editType", editType)
                .putExtra("taskIndex", taskIndex).putExtra("type", type))
        }
    }
}
