/*
 * Handles the result of one IoT version sync started by LogService.updateVersion. The list and key
 * are shared with the other subscribers of that batch. On a successful response this req is
 * removed and the remaining entries are written back under key; a failure only logs, so the
 * request stays stored.
 */
package com.galrador.common.service

import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.AppLogger
import com.galrador.base.utils.JsonHelper
import com.galrador.base.utils.PrefsManager
import com.galrador.common.bean.update.IOTVersionReq
import observer.ResponseObserver

/**
 * @Description: 更新Iot版本信息的Subscriber类
 */
internal class IotVersionSyncSubscriber(
    private var list: MutableList<IOTVersionReq>,
    private var req: IOTVersionReq,
    private val key: String
) : ResponseObserver<Any?>() {

    override fun onNext(tBaseResponse: BaseResponse<Any?>?) {
        AppLogger.d(
            LogService.TAG,
            "updateIOTVersion: success " + tBaseResponse?.code
        )
        // A null or unsuccessful response leaves the list and storage untouched.
        if (tBaseResponse != null && tBaseResponse.isSuccess) {
            list.remove(req)
            PrefsManager.getInstance().putString(
                key,
                JsonHelper.instance.toJson(list)
            )
        }
    }

    override fun onFailure(throwable: Throwable?) {
        super.onFailure(throwable)
        AppLogger.e(
            LogService.TAG,
            "sync be fail: $throwable"
        )
    }
}
