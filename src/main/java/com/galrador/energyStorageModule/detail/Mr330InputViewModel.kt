/*
 * View model of the storage devices' input page: the automations shown under the input ports, the
 * ones the device has configured and enabled.
 */
package com.galrador.energyStorageModule.detail

import android.app.Application
import automation.AutomationManager
import com.galrador.base.BaseLifeViewModel
import com.galrador.energyStorageModule.bean.AutomationBean

class Mr330InputViewModel(application: Application) : BaseLifeViewModel(application) {
    fun getAutomationList(): List<AutomationBean> =
        AutomationManager.getInstance().getAutomationList().orEmpty().filter { it.isCfg && it.isEnable }
}
