/*
 * Takes back the pending account deletion of the account whose session token it is given
 * (ApiClient); the reply is delivered on the main thread.
 */
package com.galrador.ui.model;

import com.galrador.base.http.BaseResponse;
import com.galrador.common.utils.RxTransformers;
import com.galrador.http.ApiClient;

import io.reactivex.rxjava3.core.Observable;

public class LogoutRepository {
    /** The session token of the account to keep (the page's LOGIN_TOKEN extra; the pref is not written). */
    public String token;

    public Observable<BaseResponse<Object>> cancel() {
        return ApiClient.getApi().revokeCancellation(token).compose(new RxTransformers.ResponseTransformer<>());
    }
}
