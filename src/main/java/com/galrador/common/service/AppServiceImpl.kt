/*
 * The app's own cloud calls (found through ServiceLocator by serviceName): the latest app version
 * for this platform and the running version (GET app/version), delivered on the main thread.
 */
package com.galrador.common.service

import com.galrador.base.http.BaseResponse
import com.galrador.common.bean.common.AppVersionBean
import com.galrador.common.utils.RxTransformers
import com.galrador.utils.AppVersionHelper
import api.ApiManager
import io.reactivex.rxjava3.core.Observable

class AppServiceImpl {
    companion object {
        val serviceName = "AppServiceImpl"
    }

    fun checkAppVersion(): Observable<BaseResponse<AppVersionBean>> =
        ApiManager.create(AppApiService::class.java)
            .checkAppVersion("android", AppVersionHelper.getVersionName())
            .compose(RxTransformers.ResponseTransformer())
}
