/*
 * Handles the result of uploading one UpgradeLogBean from LogService.uploadUpgradeLog. On success
 * the bean is removed from the list shared by the batch, and the remainder is written back under
 * logKey, so the stored backlog shrinks with each accepted upload. A failure only logs, so the
 * bean stays stored.
 */
package com.galrador.common.service

import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.AppLogger
import com.galrador.base.utils.PrefsManager
import com.galrador.common.bean.core.upgrade.UpgradeLogBean
import com.google.gson.Gson
import observer.ResponseObserver

/**
 * @Description: 上传升级日志的Subscriber
 */
internal class UpgradeLogUploadSubscriber(
    private var logList: MutableList<UpgradeLogBean>,
    private val bean: UpgradeLogBean,
    private val logKey: String
) : ResponseObserver<Any?>() {
    override fun onSuccess(baseResponse: BaseResponse<Any?>) {
        // A response that reaches onSuccess without isSuccess set keeps the bean stored.
        if (baseResponse.isSuccess) {
            logList.remove(bean)
            PrefsManager.getInstance().putString(logKey, Gson().toJson(logList))
            AppLogger.e(
                LogService.TAG,
                "uploadUpgradeLog onResponse: 上传升级日志"
            )
        }
    }


    override fun onFailure(throwable: Throwable) {
        super.onFailure(throwable)
        AppLogger.e(
            LogService.TAG,
            "uploadUpgradeLog onThrowable: " + throwable.message
        )
    }

}
