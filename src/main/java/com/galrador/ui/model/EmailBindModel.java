/*
 * The email and password calls (ApiClient): whether an email is taken, whether a password is the
 * user's (sent encrypted), binding an email with a new password, and setting a password. Replies
 * are delivered on the main thread.
 */
package com.galrador.ui.model;

import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.PasswordEncryptor;
import com.galrador.bean.SetPwdBean;
import com.galrador.bean.SetPwdNoAccountBean;
import com.galrador.common.utils.RxTransformers;
import com.galrador.http.ApiClient;

import java.util.Collections;

import io.reactivex.rxjava3.core.Observable;

public class EmailBindModel {

    public Observable<BaseResponse<Object>> checkEmail(String email) {
        return checkEmailExist(email);
    }

    public Observable<BaseResponse<Object>> checkEmailExist(String email) {
        return ApiClient.getApi().checkEmailExist(email).compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<BaseResponse<Object>> verifyPassword(String password) {
        return ApiClient.getApi()
                .checkPassword(Collections.singletonMap("password2", PasswordEncryptor.INSTANCE.encrypt(password)))
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<BaseResponse<Object>> setPassword(SetPwdBean bean) {
        return ApiClient.getApi().setPassword(bean).compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<BaseResponse<Object>> setPasswordNoAccount(SetPwdNoAccountBean bean) {
        return ApiClient.getApi().setPasswordNoAccount(bean).compose(new RxTransformers.ResponseTransformer<>());
    }
}
