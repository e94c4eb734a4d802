/*
 * The sign-in calls (ApiClient): the human-machine check, sign-in with a request, with a phone and
 * code, with a phone and password (sent encrypted), and finishing a third-party sign-in. Replies are
 * delivered on the main thread.
 */
package com.galrador.ui.model;

import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.PasswordEncryptor;
import com.galrador.common.bean.user.login.LoginRequestBean;
import com.galrador.common.bean.user.login.LoginResponseBean;
import com.galrador.common.utils.RxTransformers;
import com.galrador.http.ApiClient;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;

/**
 * Builds the sign-in requests for ApiClient and returns each as an Observable passed through
 * RxTransformers.ResponseTransformer. The class holds no fields, so one instance can serve any
 * number of calls. Phone, code and password sign-ins put their fields into a map here. A finished
 * request object goes out as it is.
 */
public class LoginRepository {

    public Observable<BaseResponse<Boolean>> checkHumanMachine(String account, String areaCode) {
        return ApiClient.getApi().checkHumanMachine(account, areaCode).compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<BaseResponse<LoginResponseBean>> login(LoginRequestBean request) {
        return ApiClient.getApi().login(request).compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * A LinkedHashMap keeps the keys in the order they are put, here phone, areaCode, code.
     */
    public Observable<BaseResponse<LoginResponseBean>> loginWithVerification(String phone, String areaCode, String code) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("phone", phone);
        body.put("areaCode", areaCode);
        body.put("code", code);
        return ApiClient.getApi().loginWithCode(body).compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * The parameter order (phone, password, areaCode) differs from loginWithVerification's (phone,
     * areaCode, code), so callers must not swap them. Only the password is encrypted, and it goes
     * under the key "password2".
     */
    public Observable<BaseResponse<LoginResponseBean>> loginWithPassword(String phone, String password, String areaCode) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("phone", phone);
        body.put("password2", PasswordEncryptor.INSTANCE.encrypt(password));
        body.put("areaCode", areaCode);
        return ApiClient.getApi().loginWithPassword(body).compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * The same request type as login, but it goes to the third-party sign-in endpoint.
     */
    public Observable<BaseResponse<LoginResponseBean>> verify(LoginRequestBean request) {
        return ApiClient.getApi().verifyThirdPartyLogin(request).compose(new RxTransformers.ResponseTransformer<>());
    }
}
