/*
 * Keeps the AI assistant switch in step between the server and a local flag stored per account.
 * requestAISwitch reads the server record, writes the result into the local flag through
 * setFloatballShow, then posts it to aiSwitchLiveData for observers. saveAISwitch sends a toggle
 * for the same record key and only logs the reply. Both local accessors build their key from
 * getAccountId, so the stored flag belongs to whichever account id is saved at the moment of the
 * call.
 */
package com.galrador.ui.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.common.CommonRecordRequestParams
import com.galrador.common.bean.common.ToggleFunctionRequest
import api.ApiManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import observer.ResponseObserver

class AISettingViewModel(application: Application) : BaseLifeViewModel(application) {

    private val TAG = "AISettingViewModel"

    val aiSwitchLiveData = MutableLiveData<Boolean>()

    /**
     * 获取账号ID
     */
    fun getAccountId(): Long {
        // Returns -1 when no account id has been saved, so reads and writes then share the key
        // suffix "-1".
        return SpUtils.getInstance().getLong("account", -1)
    }

    /**
     * 是否显示悬浮窗（本地缓存）
     */
    fun isFloatballShow(): Boolean {
        // The key is the prefix with the account id appended, so id 42 gives
        // "MMKV_KEY_AI_FLOATBALL_SHOW42"; an account with nothing stored reads false.
        return SpUtils.getInstance().getBoolean("MMKV_KEY_AI_FLOATBALL_SHOW" + getAccountId(), false)
    }

    /**
     * 本地存储悬浮窗展示状态
     */
    fun setFloatballShow(show: Boolean) {
        SpUtils.getInstance().putBoolean("MMKV_KEY_AI_FLOATBALL_SHOW" + getAccountId(), show)
    }

    /**
     * 从服务器获取AI开关状态
     */
    @SuppressLint("CheckResult")
    fun requestAISwitch() {
        ApiManager.getApiService().queryCommonRecord(CommonRecordRequestParams("function_ai_assistant_of_setting"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<Boolean>() {
                override fun onResponse(baseResponse: BaseResponse<Boolean>) {
                    LogUtils.debug(TAG, "getAISwitch onResponse: ${baseResponse.data}")
                    // The local flag is written before the LiveData post, so code that reads
                    // isFloatballShow after seeing the new value gets the same state.
                    setFloatballShow(baseResponse.data)
                    aiSwitchLiveData.postValue(baseResponse.data)
                }

                override fun onError(e: Throwable) {
                    // On failure neither the local flag nor aiSwitchLiveData changes, so observers
                    // keep the last value.
                    LogUtils.error(TAG, "getAISwitch onError: ${e.stackTraceToString()}")
                }
            })
    }

    /**
     * 保存 AI 开关状态到服务器
     */
    @SuppressLint("CheckResult")
    fun saveAISwitch(isOpen: Boolean) {
        val toggleFunctionRequest = ToggleFunctionRequest("function_ai_assistant_of_setting", isOpen)
        // Uses the same record key that requestAISwitch reads; the server reply is only logged.
        ApiManager.getApiService().toggleFunction(toggleFunctionRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<Boolean>() {
                override fun onResponse(baseResponse: BaseResponse<Boolean>) {
                    LogUtils.debug(TAG, "saveAISwitch onResponse: ${baseResponse.data}")
                }

                override fun onError(e: Throwable) {
                    LogUtils.error(TAG, "saveAISwitch onError: ${e.stackTraceToString()}")
                }
            })
    }
}
