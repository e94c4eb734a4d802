/*
 * Base of the charger screens' view models: the loading state of BaseLifeViewModel, the charger
 * the screen shows (its serial number goes into each request) and string lookups.
 */
package com.galrador.cp307module.ui.base

import android.app.Application
import com.galrador.base.BaseLifeViewModel
import com.galrador.common.bean.device.DeviceListItemBean

open class CPBaseViewModel(application: Application) : BaseLifeViewModel(application) {
    var deviceBean: DeviceListItemBean? = null

    fun getDeviceSn(): String = deviceBean?.sn ?: ""

    fun getResString(resId: Int): String = getApplication<Application>().getString(resId)
}
