/*
 * Sends and checks account-cancellation verification codes and drives a 60-second resend
 * countdown. sendCode requests a code and starts the countdown once the server accepts the
 * request. verifyCode checks the entered code and sets verifySuccess when the server reports it
 * valid. The countdown changes the SendCodeBean held in countdownState once per second and reposts
 * it, switching the resend button's text and enabled state. Both requests carry the same purpose
 * string.
 */
package com.galrador.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.BaseLifeViewModel;
import com.galrador.base.http.BaseResponse;
import com.galrador.bean.CheckValidityRequestParams;
import com.galrador.bean.SendCodeBean;
import com.galrador.bean.SendVerifyCodeRequestParams;
import com.galrador.common.bean.user.login.VerificationBean;
import com.galrador.common.utils.RxTransformers;
import com.galrador.ui.model.VerifyCodeModel;
import com.galrador.usermoudle.R;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import observer.ResponseObserver;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

/**
 * 邮箱验证页面 viewModel
 */
public class VerifyCodeViewModel extends BaseLifeViewModel {


    private VerifyCodeModel verifyRepository = new VerifyCodeModel();

    /**
     * The current countdown subscription, kept so that a new countdown or onCleared can dispose
     * it.
     */
    private Disposable countdownDisposable;

    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public MutableLiveData<String> errorMessage = new MutableLiveData<>("");

    /**
     * Starts as disabled with empty text; updateCountdown depends on this value being non-null
     * because it changes it in place.
     */
    public MutableLiveData<SendCodeBean> countdownState = new MutableLiveData<>(new SendCodeBean(false, ""));
    public MutableLiveData<Boolean> verifySuccess = new MutableLiveData<>(false);

    public VerifyCodeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Passes the send request's disposable to the base class through addDisposable.
     */
    private void onSendStart(Disposable d) throws Throwable {
        addDisposable(d);
    }

    /**
     * Turns elapsed ticks into seconds left: tick 0 gives 60, tick 15 gives 45 and tick 60 gives
     * 0.
     */
    private static Long remainingSeconds(Long elapsedSeconds) throws Throwable {
        return (60 - elapsedSeconds);
    }

    private void onVerifyStart(Disposable d) throws Throwable {
        postLoading();
    }

    /**
     * At zero or below, the button is enabled with the plain resend text. Otherwise it is disabled
     * and shows the seconds left; for example, 45 becomes the resend text followed by "(45", the
     * seconds unit and ")".
     */
    private void updateCountdown(Long secondsLeft) throws Throwable {
        SendCodeBean value = countdownState.getValue();
        if (secondsLeft <= 0) {
            value.setEnable(true);
            value.setText(StringUtils.getString(R.string.device_user_signup_resend));
        } else {
            value.setEnable(false);
            value.setText(StringUtils.getString(R.string.device_user_signup_resend) + "(" + secondsLeft + StringUtils.getString(R.string.unit_second) + ")");
        }
        countdownState.postValue(value);
    }

    /**
     * 校验验证码
     */
    public void verifyCode(String account, String code) {
        // This purpose string is the same one sendCode uses when requesting the code.
        CheckValidityRequestParams checkValidityRequestParams = new CheckValidityRequestParams(account, code, "ACCOUNT_CANCELLATION_VERIFICATION_CODE");
        verifyRepository.checkValidity(checkValidityRequestParams).doOnSubscribe(this::onVerifyStart)
                .doFinally(this::postIdle)
                .compose(new RxTransformers.ResponseTransformer<>())
                .subscribe(new ResponseObserver<VerificationBean>() {
                    @Override
                    public void onResult(BaseResponse<VerificationBean> response) {
                        super.onResult(response);
                        // Success needs both a successful response and data whose isValidity() is
                        // true; any other response shows the wrong-code message.
                        if (response.isSuccess() && (response.getData()).isValidity()) {
                            // Clears any earlier error before reporting success.
                            errorMessage.postValue("");
                            verifySuccess.setValue(true);

                        } else {
                            errorMessage.postValue(StringUtils.getString(R.string.device_user_signup_code_err_wrong));
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        errorMessage.postValue(StringUtils.getString(R.string.device_user_signup_get_code_err_no_network));

                    }
                });
    }


    /**
     * 发送验证码
     */
    public void sendCode(String account) {
        SendVerifyCodeRequestParams sendVerifyCodeRequestParams = new SendVerifyCodeRequestParams(account, "ACCOUNT_CANCELLATION_VERIFICATION_CODE");
        // Here doOnSubscribe sits after compose, so the disposable given to addDisposable belongs
        // to the transformed stream.
        verifyRepository.sendVerifyCode(sendVerifyCodeRequestParams)
                .doFinally(this::postIdle)
                .compose(new RxTransformers.ResponseTransformer<>())
                .doOnSubscribe(this::onSendStart)
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                        if (response.isSuccess()) {
                            startCountdown();
                        } else {
                            // Server messages containing "url" in any letter case are replaced
                            // with the too-many-requests text; all other messages are shown as
                            // received.
                            if (response.getMessage().toLowerCase().contains("url")) {
                                errorMessage.postValue(StringUtils.getString(R.string.device_user_signup_get_code_too_many));
                            } else {
                                errorMessage.postValue(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        errorMessage.postValue(StringUtils.getString(R.string.device_user_signup_get_code_err_no_network));
                    }
                });
    }

    /**
     * 开始验证码的等待重发倒计时
     */
    public void startCountdown() {
        // 使用 RxJava 的 take(61) 来定时调用，秒数会从0 开始到 60结束，共计61次。
        if (countdownDisposable != null) {
            // Disposes any running countdown first, so two timers never update countdownState at
            // the same time.
            countdownDisposable.dispose();
        }
        // interval fires at once and then every second, and take(61) stops after ticks 0 through
        // 60. observeOn(mainThread) makes updateCountdown run on the main thread.
        countdownDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(61)
                .map(VerifyCodeViewModel::remainingSeconds)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateCountdown);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops the timer when the view model is cleared, so it does not keep posting to
        // countdownState.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }
}
