/*
 * View model of the forgot-password entry (ForgetPwdActivity): checks the typed account (a phone
 * number in China, an email elsewhere) and publishes the error text in validPhone ("" when none);
 * verifyAccount runs the human-machine check, whose outcome (humanMachineVerification) tells the
 * screen whether a challenge comes first; sendVerificationCode asks the cloud to send the reset code
 * and sets nextStep to true once it is sent, or shows the cloud's message in validPhone.
 */
package com.galrador.ui.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.RegionUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.bean.HumanMachineVerificationBean;
import com.galrador.bean.WeChatBean;
import com.galrador.ui.model.AccountRepository;
import com.galrador.usermoudle.R;

import observer.ResponseObserver;

public class ForgetPwdViewModel extends LoginRegisterBaseViewModel {
    /** The human-machine check's flow number for the forgot-password flow. */
    public static final int TYPE_FORGET_PASSWORD = 2;

    private final AccountRepository accountRepository = new AccountRepository();
    public final MutableLiveData<String> validPhone = new MutableLiveData<>("");
    public final MutableLiveData<HumanMachineVerificationBean> humanMachineVerification = humanMachineResult;
    public final MutableLiveData<Boolean> nextStep = new MutableLiveData<>(false);

    public ForgetPwdViewModel(@NonNull Application application) {
        super(application);
    }

    /** The account's format error, or "" when it passes. */
    public String checkAccount(String account) {
        return accountRepository.checkAccount(account, SpUtils.getInstance().getString("country_code"),
                RegionUtils.isChina() ? "86" : null);
    }

    public void verifyAccount(String account) {
        checkHumanMachine(account, RegionUtils.isChina() ? "86" : "", TYPE_FORGET_PASSWORD);
    }

    public void sendVerificationCode(String account, String humanMachineToken) {
        WeChatBean bean = new WeChatBean(false);
        bean.setForgetpassword(true);
        if (RegionUtils.isChina()) {
            bean.setPhone(account);
            bean.setAreaCode("86");
        } else {
            bean.setEmail(account);
        }
        bean.setHumanMachineToken(humanMachineToken);
        postLoading();
        accountRepository.sendVerificationCode(bean)
                .doFinally(this::postIdle)
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onResponse(BaseResponse<Object> response) {
                        if (response.isSuccess()) {
                            nextStep.setValue(true);
                        } else {
                            validPhone.setValue(TextUtils.isEmpty(response.getMessage())
                                    ? StringUtils.getString(R.string.device_user_login_err_network_error) : response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        validPhone.setValue(StringUtils.getString(R.string.device_user_login_err_network_error));
                    }
                });
    }
}
