/*
 * Fetches a device's event log page by page from the server, keeps the accumulated entries in
 * DeviceLogModel, and turns them into a flat list of date headers and log rows for display.
 * loadPage either replaces or appends the model's entries, then signals observers through
 * notifyData. groupByDay reads those entries and rebuilds the shared logs list from them. clearLog
 * sends a clear request for the same serial number and only logs the outcome.
 */
package com.galrador.common.devicelog

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import api.ApiManager
import com.blankj.utilcode.util.GsonUtils
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.LogUtils
import com.galrador.common.devicelog.bean.ClearDeviceEventLogRequest
import com.galrador.common.devicelog.bean.DeviceLogBean
import com.galrador.common.devicelog.bean.DeviceLogRequestBean
import com.galrador.common.devicelog.bean.DeviceLogResponseBean
import com.galrador.common.utils.RxTransformers
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import observer.ResponseObserver
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

class DeviceLogViewModel(application: Application) :
    BaseLifeViewModel(application) {

    /**
     * The pattern has day precision only, so isSameDay treats any two timestamps on the same
     * calendar date in the device's default time zone as equal.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())

    val model: DeviceLogModel by lazy {
        DeviceLogModel()
    }

    /**
     * Output of groupByDay, cleared and refilled on every call and returned as the same instance,
     * so anyone holding the returned list sees each rebuild.
     */
    var logs: MutableList<DeviceLogBean> = mutableListOf()

    /**
     * Carries a change signal, not data: wall-clock millis on success, so each post differs from
     * the last, or ERROR_VALUE on failure. It starts at 0.
     */
    val notifyData: MutableLiveData<Long> by lazy {
        MutableLiveData(0L)
    }

    /**
     * 清除日志信息
     */
    fun clearLog() {
        val request = ClearDeviceEventLogRequest(model.getSn())
        val json = GsonUtils.toJson(request)
        LogUtils.d("clearLog", "clearLog: $json")
        // GsonUtils produced nothing to send, so no request is made.
        if (TextUtils.isEmpty(json)) {
            return
        }
        val body = RequestBody.create("application/json".toMediaType(), json)
        // The outcome only reaches ClearLogCallback, which logs it, so neither the model's entries
        // nor logs are cleared locally by this call.
        ApiManager.getService().clearDeviceEventLog(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxTransformers.ResponseTransformer())
            .to(RxLife.to(this))
            .subscribe(ClearLogCallback())

    }

    /**
     * 加载Page数据
     * @param size
     * @param page
     * @param isShowLoading 是第一次加载需要显示loading
     */
    fun loadPage(size: Int = 20, page: Int = 1, isShowLoading: Boolean = false) {
        val requestBean = DeviceLogRequestBean(model.getSn(), page, size)
        LogUtils.d(
            "getCommonDeviceLogData",
            "sn = ${model.getSn()}, page = $page, size = $size"
        )
        // Loading and idle are posted only for calls made with isShowLoading, so silent page loads
        // leave the indicator alone.
        ApiManager.getService().getDeviceEventLog(
            requestBean.sn,
            requestBean.page,
            requestBean.size
        ).doOnSubscribe(LoadingConsumer(isShowLoading, this)).doOnTerminate {
            // doOnTerminate runs on both normal completion and error, so idle is posted either
            // way.
            if (isShowLoading) {
                postIdle()
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(
                RxTransformers.ResponseTransformer()
            )
            .to(RxLife.to(this))
            .subscribe(object :
                ResponseObserver<DeviceLogResponseBean>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(
                    baseResponse: BaseResponse<DeviceLogResponseBean>?
                ) {
                    super.onResponse(baseResponse)
                    // A non-success response posts ERROR_VALUE, but a successful one with null
                    // data posts nothing, which leaves observers unsignalled.
                    if (baseResponse != null && baseResponse.isSuccess()) {
                        val data = baseResponse.data
                        if (data != null) {
                            LogUtils.d("getLogList: ", data.total.toString())
                            model.updateResponse(data)
                            // Page 1 replaces the accumulated entries, while later pages are
                            // appended after what is already held. The list therefore follows the
                            // order in which pages arrive.
                            if (page == 1) {
                                model.getLogContents().clear()
                            }
                            model.getLogContents().addAll(data.content)
                            notifyData.postValue(System.currentTimeMillis())
                        }
                    } else {
                        notifyData.postValue(ERROR_VALUE)
                    }
                }

                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    LogUtils.d("getLogList", "error:" + throwable?.message)
                    notifyData.postValue(ERROR_VALUE)
                }
            })
    }

    /**
     * 按日期分组：每天一个日期项（itemType 1），其后是当天的日志项（itemType 2）
     */
    fun groupByDay(): MutableList<DeviceLogBean> {
        logs.clear()
        model.getLogContents().forEach {
            // The first entry always gets a header with its own timestamp, so the same-day check
            // below is true for it and it is flagged as first of its day.
            if (logs.isEmpty()) {
                //第一个
                logs.add(DeviceLogBean(it.timestamp, "", "", 0, 1))
            }
            // Compares against the last emitted row, header or log, so only consecutive same-day
            // entries are grouped. For example, logs on days A, A, B give: headerA, A1 (first), A2
            // (last), headerB, B1 (first and last). The trailing flag is true only when the
            // previous row is a header.
            if (isSameDay(logs[logs.size - 1].timestamp, it.timestamp)) {
                logs.add(
                    DeviceLogBean(
                        it.timestamp,
                        it.eventName,
                        "",
                        0,
                        2, logs[logs.size - 1].itemType == 1
                    )
                )
            } else {
                // Closes the previous day on its last log row before the new day's header is
                // added.
                logs[logs.size - 1].dayLast = true
                //下一天
                logs.add(DeviceLogBean(it.timestamp, "", "", 0, 1))
                logs.add(
                    DeviceLogBean(
                        it.timestamp,
                        it.eventName,
                        "",
                        0,
                        2, true
                    )
                )
            }
        }
        // Guards empty input, where there is no row to mark.
        if (logs.size > 0) {
            logs[logs.size - 1].dayLast = true
        }
        return logs
    }

    /**
     * 判断是否是同一天
     */
    fun isSameDay(timestamp1: Long, timestamp2: Long): Boolean {
        return dateFormat.format(Date(timestamp1)) == dateFormat.format(Date(timestamp2))
    }

    companion object {

        /**
         * Negative, so it never matches the millis or the initial 0 posted through notifyData.
         */
        const val ERROR_VALUE = -1L
    }

    /**
     * Runs at subscription time through doOnSubscribe. It ignores the Disposable and calls
     * postLoading only when the load asked for it.
     */
    class LoadingConsumer(private val isShowLoading: Boolean, private val viewModel: DeviceLogViewModel) : Consumer<Disposable> {
        override fun accept(it: Disposable) {
            if (isShowLoading) {
                viewModel.postLoading()
            }
        }
    }

    /**
     * Only logs success or failure. It holds no reference to the view model, so it cannot update
     * any list or LiveData.
     */
    class ClearLogCallback : ResponseObserver<Any>() {
        @SuppressLint("NotifyDataSetChanged")
        override fun onResponse(baseResponse: BaseResponse<Any>) {
            super.onResponse(baseResponse)
            if (baseResponse.isSuccess()) {
                LogUtils.d("clearLog: ", "success")
            }
        }

        override fun onFailure(throwable: Throwable?) {
            super.onFailure(throwable)
            LogUtils.d("clearLog: ", "error:" + throwable?.message)
        }

    }
}
