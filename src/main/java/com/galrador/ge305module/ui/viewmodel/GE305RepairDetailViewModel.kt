/*
 * The maintenance detail page's model: resets one maintenance item of a generator (its serial
 * number and the item's flag) in the cloud's service record through OilMaintainRepository, and
 * tells the page whether that was done (false when the cloud refused it or could not be reached).
 */
package com.galrador.ge305module.ui.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galrador.base.BaseLifeViewModel
import repository.OilMaintainRepository

class GE305RepairDetailViewModel(application: Application) : BaseLifeViewModel(application) {
    private val repository = OilMaintainRepository()
    private val resetResult = MutableLiveData<Boolean>()

    fun getResetResult(): LiveData<Boolean> = resetResult

    fun resetMaintainTime(sn: String?, itemFlag: String?) {
        addDisposable(repository.resetMaintainItem(sn, itemFlag).subscribe(
            { resetResult.value = it.isSuccess },
            { resetResult.value = false }
        ))
    }
}
