/*
 * Asks the server to cancel a logout through LogoutRepository.cancel and raises isLoading while
 * the request runs. On success it navigates to the login route. Otherwise it shows a toast with
 * the server's message, or the localized network-error text when the request itself fails.
 */
package com.galrador.ui.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galrador.base.BaseLifeViewModel;
import com.galrador.base.http.BaseResponse;
import com.galrador.common.utils.RxTransformers;
import com.galrador.ui.model.LogoutRepository;
import com.galrador.usermoudle.R;

import io.reactivex.rxjava3.disposables.Disposable;

import observer.ResponseObserver;

import navigation.DeviceNavigator;

public class CancelLogoutViewModel extends BaseLifeViewModel {

    /**
     * Has no initial value, so observers receive nothing until the first request posts true.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public LogoutRepository logoutRepository = new LogoutRepository();

    public CancelLogoutViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The response passes through ResponseTransformer before the observer sees it. A non-success
     * response only shows a toast, so the screen stays where it is.
     */
    @SuppressLint("CheckResult")
    public void cancelLogout() {
        logoutRepository.cancel()
                .doOnSubscribe(this::showLoading)
                .doOnTerminate(this::hideLoading)
                .compose(new RxTransformers.ResponseTransformer<>())
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onResponse(BaseResponse<Object> objectBaseResponse) {
                        super.onResponse(objectBaseResponse);
                        if (objectBaseResponse.isSuccess()) {
                            DeviceNavigator.navigateTo("login");
                        } else {
                            ToastUtils.showShort(objectBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ToastUtils.showShort(StringUtils.getString(R.string.device_user_login_err_network_error));
                    }
                });
    }

    /**
     * Matches RxJava's Consumer<Disposable> signature, and hideLoading matches Action, which
     * allows throws Throwable.
     */
    private void showLoading(Disposable disposable) throws Throwable {
        isLoading.postValue(true);
    }

    private void hideLoading() throws Throwable {
        isLoading.postValue(false);
    }
}
