/*
 * Exposes one Boolean LiveData, resetState, that callers set and observe; the class adds no other
 * logic.
 */
package com.galrador.synchronous.ui.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.galrador.base.BaseLifeViewModel

class BleResetDeviceGuideViewModel(application: Application) : BaseLifeViewModel(application) {

    val resetState = MutableLiveData<Boolean>()
}
