/*
 * The automation list's data, shared by the pages of the automation screen: the user's scenes
 * (one-click scenes first, then automations, the first of each opening its section), running a
 * one-click scene and switching an automation on or off at the cloud. A failed load shows the
 * page's network error; a failed run or switch answers its callback with the cloud's message.
 */
package com.galrador.automation.viewModel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galrador.automation.bean.RuleInfo
import com.galrador.automation.bean.SceneResult
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import observer.ResponseObserver
import repository.SceneRepository

class AutomationViewModel(app: Application) : BaseLifeViewModel(app) {
    private val repository by lazy { SceneRepository() }
    private val ruleList = MutableLiveData<MutableList<RuleInfo>>()

    fun getRuleList(): LiveData<MutableList<RuleInfo>> = ruleList

    fun requestRuleList() {
        repository.getRuleList(this, object : ResponseObserver<MutableList<RuleInfo>>() {
            override fun onResult(response: BaseResponse<MutableList<RuleInfo>>?) {
                if (response?.isSuccess != true) {
                    postError()
                    return
                }
                val list = (response.data ?: mutableListOf()).sortedBy { it.sceneType }.toMutableList()
                list.forEachIndexed { i, rule -> rule.showTitle = i == 0 || list[i - 1].sceneType != rule.sceneType }
                ruleList.value = list
                postSuccess()
            }

            override fun onFailure(throwable: Throwable?) = postError()
        })
    }

    fun executeScene(sceneId: String, callback: (SceneResult) -> Unit) {
        repository.executeScene(this, sceneId, resultObserver(callback))
    }

    fun setSceneEnable(sceneId: String, enable: Boolean, callback: (SceneResult) -> Unit) {
        repository.setSceneEnable(this, sceneId, enable, resultObserver(callback))
    }

    private fun resultObserver(callback: (SceneResult) -> Unit) = object : ResponseObserver<Any>() {
        override fun onResult(response: BaseResponse<Any>?) =
            callback(SceneResult(response?.isSuccess == true, response?.message))

        override fun onFailure(throwable: Throwable?) = callback(SceneResult(false, null))
    }
}
