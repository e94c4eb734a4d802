/*
 * Verifies the user's current password with the server. verifyPassword encrypts the password and
 * sends it through ApiClient, setting loading around the request. On success it publishes the
 * whole response in verifyResult. Otherwise it puts the server message, or a generic network
 * error, in errorMessage.
 */
package com.galrador.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.BaseLifeViewModel;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.PasswordEncryptor;
import com.galrador.bean.VerifyPwdBean;
import com.galrador.common.utils.RxTransformers;
import com.galrador.http.ApiClient;
import com.galrador.usermoudle.R;

import io.reactivex.rxjava3.disposables.Disposable;

import observer.ResponseObserver;

public class VerifyPwdViewModel extends BaseLifeViewModel {

    public MutableLiveData<String> errorMessage = new MutableLiveData<>("");
    public MutableLiveData<Boolean> verifySuccess = new MutableLiveData<>();

    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    /**
     * Holds the full successful response, so observers can read its code and data rather than just
     * a flag.
     */
    public MutableLiveData<BaseResponse<Object>> verifyResult = new MutableLiveData<>();

    public VerifyPwdViewModel(@NonNull Application application) {
        super(application);

    }

    /**
     * Attached through doOnSubscribe and doOnTerminate below; termination covers success and error
     * but not disposal.
     */
    private void onRequestStart(Disposable d) throws Throwable {
        loading.postValue(true);
    }

    private void onRequestEnd() throws Throwable {
        loading.postValue(false);
    }

    public void verifyPassword(String pwd) {
        VerifyPwdBean verifyPwdBean = new VerifyPwdBean();
        // The password is encrypted before it is placed in the request, so the plain text never
        // enters the bean.
        verifyPwdBean.setPassword2(PasswordEncryptor.INSTANCE.encrypt(pwd));

        ApiClient.getInstance().verifyPassword(verifyPwdBean)
                .compose(new RxTransformers.ResponseTransformer<>())
                .doOnSubscribe(this::onRequestStart)
                .doOnTerminate(this::onRequestEnd)
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);

                        if (response.isSuccess()) {
                            // Unlike the postValue calls in this method, setValue must run on the
                            // main thread, so this depends on the observer delivering results
                            // there.
                            verifyResult.setValue(response);
                        } else {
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
}
