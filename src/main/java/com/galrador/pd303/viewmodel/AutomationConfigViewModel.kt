/*
 * Backs the automation editor (AutomationConfigActivity): the automation being edited, its config,
 * and the page the editor shows (pageIndex: 2 the condition, 3 the schedule, 4 the repeat days,
 * 0 or 1 back one page, -1 close). An automation already set (a panel task in autoSetData) fills
 * the config; save sends the config to the open panel as its scheduled task, in its own slot or
 * the first free one, and closes the editor.
 */
package com.galrador.pd303.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galrador.common.bean.device.smartpanel.TimeTaskBean
import com.galrador.pd303.bean.AutoSetData
import com.galrador.pd303.bean.AutomationConfig
import com.galrador.smartpanel.ui.viewmodel.TimerStrategyViewModel
import paneldata.DeviceDataStore

class AutomationConfigViewModel : ViewModel() {
    val autoSetData = MutableLiveData<AutoSetData<Any>>()
    val pageIndex = MutableLiveData<Int>()
    private var current: AutomationConfig? = null
    val config: AutomationConfig? get() = current

    fun setConfig(config: AutomationConfig) {
        current = config
        (autoSetData.value?.data as? TimeTaskBean)?.let { task ->
            config.type = task.type
            config.mask = task.mask
            config.chargeLevel = task.chargeLevel
            config.dates = (task.start + task.end).toIntArray()
            task.timers.firstOrNull()?.let { config.window = intArrayOf(it.startHour, it.startMin, it.endHour, it.endMin) }
            config.frequency = task.frequency
            config.days = task.days
        }
    }

    fun save() {
        val config = config ?: return
        val slot = if (config.taskIndex >= 0) config.taskIndex else TimerStrategyViewModel.freeSlot(DeviceDataStore.getInstance().heartbeat)
        TimerStrategyViewModel.sendTask(slot, config.type, config.frequency, config.dates, config.days, config.mask,
            config.chargeLevel, null, listOf(config.window))
        pageIndex.value = -1
    }
}
