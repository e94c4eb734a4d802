/*
 * The MR500 detail page's shared state, which its pages observe from the activity's scope: the
 * output ports as the page last received them.
 */
package com.galrador.energyStorageModule.mr500

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galrador.base.BaseLifeViewModel
import com.galrador.energyStorageModule.bean.Mr350OutputBean

class MR500DetailViewModel(application: Application) : BaseLifeViewModel(application) {
    private val outputLiveData = MutableLiveData<Mr350OutputBean>()

    fun getOutputLiveData(): MutableLiveData<Mr350OutputBean> = outputLiveData
}
