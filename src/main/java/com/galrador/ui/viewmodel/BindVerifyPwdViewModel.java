/*
 * Completes a third-party login verification for a Facebook or Google user, chosen by the
 * request's userType. It sends the request through the inherited verificationRepo and records a
 * tracking event for every outcome. On success it stores the user info and navigates to the login
 * route. On failure it publishes the server code and message in errorState and reports an
 * exception to crash reporting.
 */
package com.galrador.ui.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.ReportCrashDelegate;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.bean.user.login.LoginRequestBean;
import com.galrador.common.bean.user.login.LoginResponseBean;
import com.galrador.common.exception.EcoException;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.common.utils.UserInfoStore;
import com.galrador.usermoudle.R;

import api.ApiManager;

import observer.ResponseObserver;

import navigation.DeviceNavigator;

public class BindVerifyPwdViewModel extends LoginRegisterBaseViewModel {

    private static final String TAG = BindVerifyPwdViewModel.class.getSimpleName();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Holds a code and message pair. It starts as (2, "") and the network-failure path also posts
     * code 2, together with the localized network-error text.
     */
    public MutableLiveData<Pair<Integer, String>> errorState = new MutableLiveData<>(new Pair(2, ""));

    public BindVerifyPwdViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Unlike the other requests in this package, this one has no loading flag and no
     * ResponseTransformer; the repository Observable is subscribed as it is.
     */
    public void verifyThirdPartyLogin(LoginRequestBean request){
        loginRepository.verify(request)
                .subscribe(new ResponseObserver<LoginResponseBean>() {
                    @Override
                    public void onResponse(BaseResponse<LoginResponseBean> baseModel) {
                        super.onResponse(baseModel);
                        LogUtils.debug(TAG, "错误码: " + baseModel.getCode());
                        if (baseModel.isSuccess()) {
                            // Only a userType of exactly "FACEBOOK" is tracked as
                            // facebook_account, and every other value, including different casing,
                            // is tracked as google_account.
                            if (request.getUserType().equals("FACEBOOK")) {
                                TrackingManager.getInstance().trackLogin("facebook_account", true, "0", "success");

                            }else {
                                TrackingManager.getInstance().trackLogin("google_account", true, "0", "success");

                            }
                            if (baseModel.getData() != null) {
                                //处理这个token并保存用户信息
                                if (!TextUtils.equals(baseModel.getData().getUser().getDestroyed(), "NORMAL")) {
                                    SpUtils.getInstance().remove(ApiManager.KEY_LOGIN_TOKEN);
                                    DeviceNavigator.setTokenExpired(true);
                                    return;
                                }
                                // The user info is saved together with the email from the request,
                                // not from the response.
                                UserInfoStore.INSTANCE.saveUserInfo(baseModel.getData(), request.getEmail());
                                DeviceNavigator.navigateTo("login");
                            }
                        } else {
                            String message = baseModel.getMessage();
                            // The server code is passed to observers unchanged. Tracking receives
                            // it as text and uses "error" when the message is empty.
                            errorState.postValue(new Pair(baseModel.getCode(), message));
                            EcoException exception = new EcoException(message);
                            ReportCrashDelegate.Companion.getInstance().reportException(exception);
                            if (request.getUserType().equals("FACEBOOK")) {
                                TrackingManager.getInstance().trackLogin("facebook_account", false, baseModel.getCode()+"", TextUtils.isEmpty(baseModel.getMessage()) ? "error" : message);
                            }else {
                                TrackingManager.getInstance().trackLogin("google_account", false, baseModel.getCode()+"", TextUtils.isEmpty(baseModel.getMessage()) ? "error" : message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // The throwable message may be null. Tracking then uses "error" with code
                        // "-1", while errorState shows only the localized network text and the raw
                        // message goes to crash reporting.
                        String message = throwable.getMessage();
                        if (request.getUserType().equals("FACEBOOK")) {
                            TrackingManager.getInstance().trackLogin("facebook_account", false, "-1", TextUtils.isEmpty(throwable.getMessage()) ? "error" : throwable.getMessage());
                        }else {
                            TrackingManager.getInstance().trackLogin("google_account", false, "-1", TextUtils.isEmpty(throwable.getMessage()) ? "error" : throwable.getMessage());
                        }
                        errorState.postValue(new Pair(2, StringUtils.getString(R.string.device_user_login_err_network_error)));
                        EcoException exception = new EcoException(message);
                        ReportCrashDelegate.Companion.getInstance().reportException(exception);
                    }
                });
    }

}
