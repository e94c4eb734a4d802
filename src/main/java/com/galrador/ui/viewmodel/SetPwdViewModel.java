/*
 * Sets a password, either with no account or for a given email, and closes the set-password and
 * bind-email screens on success. Both methods encrypt the password and its confirmation with
 * PasswordEncryptor and send them through EmailBindModel. They set loading around the request and
 * report server or network errors through errorMessage.
 */
package com.galrador.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.PasswordEncryptor;
import com.galrador.bean.SetPwdBean;
import com.galrador.bean.SetPwdNoAccountBean;
import com.galrador.common.R;
import com.galrador.ui.activity.BindEmailActivity;
import com.galrador.ui.activity.SetPwdActivity;
import com.galrador.ui.model.EmailBindModel;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import observer.ResponseObserver;

public class SetPwdViewModel extends BaseVerificationViewModel {
    private final EmailBindModel accountRepository = new EmailBindModel();

    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    public MutableLiveData<String> password = new MutableLiveData<>("");
    public MutableLiveData<Boolean> passwordValid = new MutableLiveData<>();
    public MutableLiveData<String> errorMessage = new MutableLiveData<>("");
    public MutableLiveData<Boolean> setPwdSuccess = new MutableLiveData<>();

    public SetPwdViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * doOnSubscribe sits above subscribeOn(Schedulers.io()), so this runs on the IO thread;
     * postValue is required there because setValue must be called on the main thread.
     */
    private void onSubmitStart(Disposable d) throws Throwable {
        loading.postValue(true);
    }

    /**
     * Runs on whichever thread delivers the terminal event, hence postValue here as well.
     */
    private void onSubmitEnd() throws Throwable {
        loading.postValue(false);
    }


    public void setPwdWithoutAccount(String pwd, String confirmPwd) {
        SetPwdNoAccountBean setPwdNoAccountBean = new SetPwdNoAccountBean();
        // Each value is encrypted on its own; no check that pwd equals confirmPwd is made here,
        // and both encrypted strings go to the server.
        setPwdNoAccountBean.setPassword2(PasswordEncryptor.INSTANCE.encrypt(pwd));
        setPwdNoAccountBean.setConfirmPassword2(PasswordEncryptor.INSTANCE.encrypt(confirmPwd));

        accountRepository.setPasswordNoAccount(setPwdNoAccountBean)
                .doOnSubscribe(this::onSubmitStart)
                .doOnTerminate(this::onSubmitEnd)
                .subscribeOn(Schedulers.io())
                .to(RxLife.to(this)).subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                        if (response.isSuccess()) {
                            // Finishes both screens by class, so the whole flow closes whichever
                            // of them is still open.
                            ActivityUtils.finishActivity(SetPwdActivity.class);
                            ActivityUtils.finishActivity(BindEmailActivity.class);
                        }else {
                            // The server's message is passed to the UI unchanged.
                            errorMessage.postValue(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        errorMessage.postValue(StringUtils.getString(R.string.device_user_login_err_network_error));
                    }
                });

    }

    /**
     * Same flow as setPwdWithoutAccount, except that the request also carries the email and a
     * bound-successfully toast is shown before the screens close.
     */
    public void setPwdForEmail(String mail, String pwd, String confirmPwd) {
        SetPwdBean setPwdBean = new SetPwdBean();
        setPwdBean.setEmail(mail);
        setPwdBean.setPassword2(PasswordEncryptor.INSTANCE.encrypt(pwd));
        setPwdBean.setConfirmPassword2(PasswordEncryptor.INSTANCE.encrypt(confirmPwd));
        accountRepository.setPassword(setPwdBean)
                .doOnSubscribe(this::onSubmitStart)
                .doOnTerminate(this::onSubmitEnd)
                .subscribeOn(Schedulers.io())
                .to(RxLife.to(this)).subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                        if (response.isSuccess()) {
                            ToastUtils.showShort(StringUtils.getString(R.string.me_account_bound_successfully));
                            ActivityUtils.finishActivity(SetPwdActivity.class);
                            ActivityUtils.finishActivity(BindEmailActivity.class);
                        }else {
                            errorMessage.postValue(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        // Any transport error maps to the single generic network message.
                        errorMessage.postValue(StringUtils.getString(R.string.device_user_login_err_network_error));
                    }
                });
    }
}
