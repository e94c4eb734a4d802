/*
 * Backs the automation editor (AutomationConfigActivity): the automation being edited, its config,
 * and the page the editor shows (pageIndex: 2 the condition, 3 the schedule, 4 the repeat days,
 * 0 or 1 back one page, -1 close).
 */
package com.galrador.pd303.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galrador.pd303.bean.AutoSetData
import com.galrador.pd303.bean.AutomationConfig

class AutomationConfigViewModel : ViewModel() {
    val autoSetData = MutableLiveData<AutoSetData<Any>>()
    val pageIndex = MutableLiveData<Int>()
    private var config: AutomationConfig? = null

    fun setConfig(config: AutomationConfig) {
        this.config = config
    }
}
