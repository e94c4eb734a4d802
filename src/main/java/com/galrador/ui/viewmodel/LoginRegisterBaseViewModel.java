/*
 * Serves as a base for the login and registration view models. It owns the LoginRepository that
 * subclasses call directly and runs the human-machine check, whose outcome it publishes on
 * humanMachineResult.
 */
package com.galrador.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galrador.base.BaseLifeViewModel;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.ThrowableUtils;
import com.galrador.bean.HumanMachineVerificationBean;
import com.galrador.common.utils.RxTransformers;
import com.galrador.ui.model.LoginRepository;

import observer.ResponseObserver;

public class LoginRegisterBaseViewModel extends BaseLifeViewModel {
    public static final String TAG = LoginForOverseasViewModel.class.getName();

    public final LoginRepository loginRepository = new LoginRepository();
    /**
     * Each value pairs the caller's type with the outcome, so one observer can tell which flow
     * started the check.
     */
    public MutableLiveData<HumanMachineVerificationBean> humanMachineResult = new MutableLiveData<>();


    public LoginRegisterBaseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 校验是否是人机
     */
    public void checkHumanMachine(String phone, String areaCode, int type) {
        // The check passes only when the reply is non-null, successful and carries true data; an
        // error or any other reply gives false, so the observer always receives a value. setValue
        // is used, so callbacks must run on the main thread.
        loginRepository.checkHumanMachine(phone, areaCode)
                .compose(new RxTransformers.ResponseTransformer<>())
                .subscribe(new ResponseObserver<Boolean>() {
                    @Override
                    public void onResponse(BaseResponse<Boolean> response) {
                        super.onResponse(response);
                        LogUtils.info(TAG, "checkHumanMachine: " + response);
                        humanMachineResult.setValue(new HumanMachineVerificationBean(type, response != null && response.isSuccess() && Boolean.TRUE.equals(response.getData())));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        humanMachineResult.setValue(new HumanMachineVerificationBean(type, false));
                        LogUtils.error(TAG, "checkHumanMachine error: " + ThrowableUtils.getStackTraceString(e));
                    }
                });
    }
}
