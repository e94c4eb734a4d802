/*
 * Submits an account cancellation request and, on success, tears down the signed-in session before
 * sending the user to login. cancelAccount sets loading around the request and reports the outcome
 * to TrackingManager in every branch. On failure it shows a toast instead.
 */
package com.galrador.ui.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.BaseLifeViewModel;
import com.galrador.base.http.BaseResponse;
import com.galrador.bean.AccountCancellationRequest;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.common.utils.RxTransformers;
import com.galrador.common.utils.UserInfoStore;
import com.galrador.corebiz.mqtt.MqttClient;
import com.galrador.http.ApiClient;
import com.galrador.AppNavigator;
import com.galrador.usermoudle.R;

import io.reactivex.rxjava3.disposables.Disposable;

import observer.ResponseObserver;

import navigation.DeviceNavigator;

public class ReasonsCancellationViewModel extends BaseLifeViewModel {

    /**
     * The initial values mean observers receive false or 0 as soon as they attach, before any
     * request runs.
     */
    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> cancelSuccess = new MutableLiveData<>(false);
    public MutableLiveData<Integer> errorCode = new MutableLiveData<>(0);

    public MutableLiveData<Boolean> agreeChecked = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> reasonChecked = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> confirmEnabled = new MutableLiveData<>(false);

    public ReasonsCancellationViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Runs when the request is subscribed; postValue lets it run from whatever thread performs the
     * subscription.
     */
    private void onRequestStart(Disposable d) throws Throwable {
        loading.postValue(true);
    }

    /**
     * Called from doOnTerminate, which fires on success or error but not when the subscription is
     * disposed.
     */
    private void onRequestEnd() throws Throwable {
        loading.postValue(false);
    }

    public void cancelAccount(AccountCancellationRequest accountCancellationRequest, Context context) {
        ApiClient.getInstance().cancelAccount(accountCancellationRequest)
                .compose(new RxTransformers.ResponseTransformer<>())
                .doOnSubscribe(this::onRequestStart)
                .doOnTerminate(this::onRequestEnd)
                .subscribe(new ResponseObserver<Object>() {

                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                        if (response.isSuccess()) {
                            // On success, steps run in this order: publish the result, record
                            // tracking with code "0" and mark the account cancelled. Then every
                            // MQTT topic is unsubscribed before the client disconnects, devices
                            // are reset, and the passed context is used to open login.
                            cancelSuccess.postValue(true);
                            TrackingManager.getInstance().trackAccountCancellation(true,"0","success");
                            UserInfoStore.INSTANCE.setAccountCancelled(true);
                            MqttClient.getInstance().unsubscribeAll();
                            MqttClient.getInstance().disconnect();
                            DeviceNavigator.resetDevices(true);
                            AppNavigator.INSTANCE.toLogin(context);
                        } else {
                            // A server-side failure is tracked with its code as text and its
                            // message, or "error" when the message is empty; the toast shows the
                            // raw message.
                            TrackingManager.getInstance().trackAccountCancellation(false,response.getCode()+"",TextUtils.isEmpty(response.getMessage()) ? "error" : response.getMessage());
                            ToastUtils.showShort(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        // Transport errors are tracked with code "-1", apart from server codes,
                        // and the user sees the generic network error toast.
                        TrackingManager.getInstance().trackAccountCancellation(false,"-1", TextUtils.isEmpty(t.getMessage()) ? "error" : t.getMessage());
                        ToastUtils.showShort(StringUtils.getString(R.string.device_user_login_err_network_error));
                    }
                });
    }
}
