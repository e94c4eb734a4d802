/*
 * Takes back the user's pending account deletion (ApiClient); the reply is delivered on the main
 * thread.
 */
package com.galrador.ui.model;

import com.galrador.base.http.BaseResponse;
import com.galrador.common.utils.RxTransformers;
import com.galrador.http.ApiClient;

import io.reactivex.rxjava3.core.Observable;

public class LogoutRepository {

    public Observable<BaseResponse<Object>> cancel() {
        return ApiClient.getApi().revokeCancellation().compose(new RxTransformers.ResponseTransformer<>());
    }
}
