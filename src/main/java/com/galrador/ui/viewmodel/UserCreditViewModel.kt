/*
 * View model of the points page (UserCreditActivity): the user's points and the task list from the
 * cloud, the list shown as rows (a title, the tasks, the coupons entry), and the tasks the account
 * page and the warranty card need (their points).
 */
package com.galrador.ui.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.LogUtils
import com.galrador.bean.CreditHomeItemBean
import com.galrador.bean.IntegralItemBean
import com.galrador.bean.UserPointDetailBean
import com.galrador.common.utils.RxTransformers
import com.galrador.http.ApiClient
import observer.ResponseObserver

class UserCreditViewModel(application: Application) : BaseLifeViewModel(application) {
    private val creditListLiveData = MutableLiveData<List<CreditHomeItemBean>>()
    private val pointDetailLiveData = MutableLiveData<UserPointDetailBean>()
    private var tasks: List<IntegralItemBean> = emptyList()

    fun getCreditListLiveData(): MutableLiveData<List<CreditHomeItemBean>> = creditListLiveData

    fun getPointDetailLiveData(): MutableLiveData<UserPointDetailBean> = pointDetailLiveData

    fun requestUserPoints() {
        ApiClient.getApi().getUserPoints()
            .compose(RxTransformers.ResponseTransformer())
            .subscribe(object : ResponseObserver<UserPointDetailBean>() {
                override fun onSuccess(response: BaseResponse<UserPointDetailBean>) {
                    response.data?.let { pointDetailLiveData.value = it }
                }
            })
    }

    /** The task list; showLoading says whether the screen waits on it (the first load). */
    fun requestCreditList(showLoading: Boolean, from: String) {
        if (showLoading) postLoading()
        ApiClient.getApi().getPointTasks()
            .compose(RxTransformers.ResponseTransformer())
            .doFinally { postIdle() }
            .subscribe(object : ResponseObserver<List<IntegralItemBean>>() {
                override fun onSuccess(response: BaseResponse<List<IntegralItemBean>>) {
                    tasks = response.data ?: emptyList()
                    val rows = ArrayList<CreditHomeItemBean>()
                    rows.add(CreditHomeItemBean(1, IntegralItemBean()))
                    tasks.forEach { rows.add(CreditHomeItemBean(2, it)) }
                    rows.add(CreditHomeItemBean(3, IntegralItemBean()))
                    creditListLiveData.value = rows
                }

                override fun onFail(e: Throwable) {
                    LogUtils.e(TAG, "requestCreditList ($from) failed: $e")
                }
            })
    }

    /** The avatar and nickname tasks, for the account page's points toast. */
    fun getAccountInfo(): ArrayList<IntegralItemBean> =
        ArrayList(tasks.filter { it.itemTag == "ACCOUNT_ICON" || it.itemTag == "ACCOUNT_NICKNAME" })

    /** The points the warranty card task gives ("" when there is no such task). */
    fun getWarrantyTaskPoint(): String = tasks.firstOrNull { it.itemTag == "WARRANTY" }?.itemDesc ?: ""

    companion object {
        private const val TAG = "UserCreditViewModel"
    }
}
