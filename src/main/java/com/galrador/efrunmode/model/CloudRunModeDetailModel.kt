/*
 * A run-mode schedule source (EFRunModeDetailCallback) that asks the cloud for the device's
 * schedule and hands the answer on as it comes; a failed request hands on nothing, which the page
 * shows as a failed request. Named by class in EFRunModeDetailActivity's RUN_MODEL_CLASS extra.
 */
package com.galrador.efrunmode.model

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import api.ApiManager
import com.galrador.base.http.BaseResponse
import com.galrador.efrunmode.EFRunModeDetailCallback
import com.google.gson.JsonObject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import observer.ResponseObserver

class CloudRunModeDetailModel(@Suppress("UNUSED_PARAMETER") args: Bundle?) : EFRunModeDetailCallback {
    private var schedule: MutableLiveData<Any?>? = null
    private var ctState: MutableLiveData<Boolean>? = null

    override fun bindVoidFlag(voidFlag: MutableLiveData<Boolean>) {
    }

    override fun bindSchedule(schedule: MutableLiveData<Any?>) {
        this.schedule = schedule
    }

    override fun bindCtState(ctState: MutableLiveData<Boolean>) {
        this.ctState = ctState
    }

    override fun requestSchedule(sn: String) {
        ApiManager.create(RunModeApi::class.java).getIntelligentSchedule(sn)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<JsonObject>() {
                override fun onResponse(response: BaseResponse<JsonObject>?) {
                    val data = response?.data
                    if (response?.isSuccess == true && data != null) {
                        if (data.has("ctState")) {
                            ctState?.value = data.get("ctState").asBoolean
                        }
                        schedule?.value = data
                    } else {
                        schedule?.value = null
                    }
                }

                override fun onFailure(throwable: Throwable?) {
                    schedule?.value = null
                }
            })
    }

    /** The cloud source has no chart page of its own. */
    override fun openLine(context: Context) {
    }
}
