/*
 * The verification-code calls of the account-deletion check (ApiClient): send a code to the
 * account and check the code the user typed. Replies are delivered on the main thread.
 */
package com.galrador.ui.model;

import com.galrador.base.http.BaseResponse;
import com.galrador.bean.CheckValidityRequestParams;
import com.galrador.bean.SendVerifyCodeRequestParams;
import com.galrador.common.bean.user.login.VerificationBean;
import com.galrador.common.utils.RxTransformers;
import com.galrador.http.ApiClient;

import io.reactivex.rxjava3.core.Observable;

public class VerifyCodeModel {

    public Observable<BaseResponse<Object>> sendVerifyCode(SendVerifyCodeRequestParams params) {
        return ApiClient.getApi().sendVerifyCode(params).compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<BaseResponse<VerificationBean>> checkValidity(CheckValidityRequestParams params) {
        return ApiClient.getApi().checkValidity(params).compose(new RxTransformers.ResponseTransformer<>());
    }
}
