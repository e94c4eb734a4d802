/*
 * Fetches paged work-order lists and the support case types from the API through ApiClient. Each
 * request runs through Rx, delivers results on the main thread and is bound to this view model
 * through RxLife. List results go to workOrderList, which is set to null on failure, so observers
 * must treat null as a failed or empty load. loadNextPage and reload share the pageIndex counter,
 * and reload sets it back to zero before fetching. Support types are not exposed as LiveData; they
 * are written to SpUtils under a fixed key.
 */
package com.galrador.workorder.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.SpUtils
import com.galrador.http.ApiClient
import com.galrador.workorder.bean.OrderStatus
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import model.WorkOrderPage
import observer.ResponseObserver

class WorkOrderListViewModel(application: Application) :
    WorkOrderBaseViewModel(application) {

    companion object {
        const val TAG = "WorkOrderListViewModel"
        const val PAGE_SIZE = 20
    }

    /**
     * Holds only the most recently fetched page, not an accumulated list. A null value means
     * either a failed request or a response whose data was null.
     */
    val workOrderList = MutableLiveData<WorkOrderPage?>()
    private var pageIndex = 0

    /**
     * The callers here start page at zero. content is the search text, and a null caseStatus is
     * passed to the service unchanged.
     */
    fun loadData(page: Int, content: String, caseStatus: Int?) {
        LogUtils.d(TAG, "loadData start $page, content = $content, caseStatue: $caseStatus")
        ApiClient.getService()
            .getWorkOrderList(page, PAGE_SIZE, content, caseStatus)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.toMain(this))
            .subscribe(object : ResponseObserver<WorkOrderPage?>() {
                override fun onSuccess(baseResponse: BaseResponse<WorkOrderPage?>?) {
                    workOrderList.postValue(baseResponse?.data)
                }

                override fun onFailure(throwable: Throwable?) {
                    workOrderList.postValue(null)
                    LogUtils.error(TAG, "getWorkOrderList fail $throwable")
                }
            })
    }

    // 用于分页加载数据，调用loadData方法
    fun loadNextPage(caseStatus: Int?, searchKey: String = "") {
        // Post-increment: the first call requests page 0 and leaves pageIndex at 1, so the next
        // call requests page 1.
        loadData(pageIndex++, searchKey, caseStatus)
    }

    fun getOrderStatuses(): List<OrderStatus> {
        return listOf(
            OrderStatus.ALL,
            OrderStatus.PENDING,
            OrderStatus.ORDERED,
            OrderStatus.PROCESSING,
            OrderStatus.SOLVED,
            OrderStatus.CLOSED,
            OrderStatus.REVOKED
        )
    }

    fun loadSupportTypes() {
        ApiClient.getService().getSupportCaseTypes()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.toMain(this))
            .subscribe(object : ResponseObserver<List<*>>() {
                override fun onSuccess(baseResponse: BaseResponse<List<*>>?) {
                    LogUtils.d(TAG, "support case type: ${baseResponse?.data}")
                    // A null response or null data skips the write, so any value stored earlier
                    // stays in place.
                    baseResponse?.data?.let { supportTypes ->
                        // 将列表转换为 JSON 字符串并保存
                        SpUtils.getInstance().put("work_order_support_type", GsonUtils.toJson(supportTypes))
                    }
                }

                override fun onFailure(throwable: Throwable?) {
                    LogUtils.error(TAG, "getSupportCaseTypes fail $throwable")
                }
            })
    }

    // 重置页码，重新加载数据
    fun reload(caseStatus: Int?, searchKey: String = "") {
        pageIndex = 0
        loadData(pageIndex++, searchKey, caseStatus)
    }
}
