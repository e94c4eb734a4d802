/*
 * Validates a change-password form and submits it. validateForm sets per-field flags and error
 * texts. submitChangePassword runs it first and calls UserServiceImpl.changePassword only when it
 * returns true. A successful change shows a toast and closes the top activity. A server error goes
 * to errorState with its code and message, and a transport failure goes there with code 2. The
 * other validate methods and isNewPasswordValid are separate checks the screen can call field by
 * field.
 */
package com.galrador.ui.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galrador.base.BaseLifeViewModel;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.LogUtils;
import com.galrador.common.service.ServiceLocator;
import com.galrador.http.UserServiceImpl;
import com.galrador.usermoudle.R;
import com.galrador.utils.PasswordValidator;

import io.reactivex.rxjava3.disposables.Disposable;

import observer.ResponseObserver;

public class ChangePwdViewModel extends BaseLifeViewModel {

    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public MutableLiveData<String> oldPasswordError = new MutableLiveData<>("");
    public MutableLiveData<String> newPasswordError = new MutableLiveData<>("");
    /**
     * Carries old-password, confirm-password and mismatch errors with code 2, as well as server
     * error codes, so one observer shows all of them.
     */
    public MutableLiveData<Pair<Integer, String>> errorState = new MutableLiveData<>(new Pair(2, ""));
    public MutableLiveData<Boolean> oldPasswordEmpty = new MutableLiveData<>();
    public MutableLiveData<Boolean> newPasswordInvalid = new MutableLiveData<>();
    public MutableLiveData<Boolean> confirmPasswordInvalid = new MutableLiveData<>();

    public ChangePwdViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The service is looked up in ServiceLocator and cast to UserServiceImpl. Unlike the other
     * requests, no ResponseTransformer is applied here.
     */
    @SuppressLint("CheckResult")
    public void submitChangePassword(String oldPwd, String newPwd, String confirmPwd) {
        if(!validateForm(oldPwd, newPwd, confirmPwd)){
            return;
        }
        ((UserServiceImpl) ServiceLocator.getInstance().get(UserServiceImpl.Companion.getServiceName()))
                .changePassword(oldPwd,newPwd)
                .doOnSubscribe(this::showLoading)
                .doOnTerminate(this::hideLoading).subscribe(new ResponseObserver<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> objectBaseResponse) {
                super.onResponse(objectBaseResponse);
                if (objectBaseResponse.isSuccess()) {
                    ToastUtils.showShort(StringUtils.getString(R.string.me_profile_set_pass));
                    // Closes whichever activity is on top when the response arrives.
                    ActivityUtils.getTopActivity().finish();
                } else {
                    // An empty server message falls back to a generic toast instead of errorState.
                    if (!TextUtils.isEmpty(objectBaseResponse.getMessage())) {
                        LogUtils.info("errorCode:"+objectBaseResponse.getCode());
                        errorState.postValue(new Pair<>(objectBaseResponse.getCode(),objectBaseResponse.getMessage()));
                    } else {
                        ToastUtils.showShort(StringUtils.getString(R.string.me_profile_set_fail_server_error));
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                errorState.postValue(new Pair<>(2, StringUtils.getString(R.string.device_user_login_err_network_error)));
            }
        });

    }

    /**
     * Runs the same PasswordValidator used for new passwords. On failure it posts the message with
     * code 2 and raises confirmPasswordInvalid.
     */
    public boolean validateOldPassword(String oldPassword) {
        String errorMsg = PasswordValidator.validate(oldPassword);
        if (!TextUtils.isEmpty(errorMsg)) {
            errorState.postValue(new Pair<>(2, errorMsg));
            confirmPasswordInvalid.setValue(true);
            return false;
        } else {
            return true;
        }
    }
    public boolean validateNewPassword(String newPassword) {
        String errorMsg = PasswordValidator.validate(newPassword);
        if (!TextUtils.isEmpty(errorMsg)) {
            newPasswordError.postValue(errorMsg);
            newPasswordInvalid.setValue(true);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns false when the new or confirm password fails PasswordValidator, or when both pass
     * but differ. The empty-old and same-as-old checks set their flags and messages and also
     * return false. Example: old "a1", new "b2", confirm "b3", with both passing the validator,
     * gives the mismatch message and false.
     */
    public boolean validateForm(String oldPwd, String newPwd, String confirmPw) {
        if(StringUtils.isEmpty(oldPwd)){
            oldPasswordEmpty.setValue(true);
            return false;
        }
        if(StringUtils.equals(oldPwd,newPwd)){
            newPasswordError.postValue(StringUtils.getString(R.string.device_user_login_err_same_pw));
            newPasswordInvalid.setValue(true);
            return false;
        }
        String newPasswordErrorMsg = PasswordValidator.validate(newPwd);
        // When old and new are equal, the same-password text already posted is kept, and the
        // validator's text does not replace it.
        if (!StringUtils.equals(oldPwd,newPwd) && !TextUtils.isEmpty(newPasswordErrorMsg)) {
            newPasswordError.postValue(newPasswordErrorMsg);
            newPasswordInvalid.setValue(true);
        }

        String confirmPasswordErrorMsg = PasswordValidator.validate(confirmPw);
        if (!TextUtils.isEmpty(confirmPasswordErrorMsg)) {
            errorState.postValue(new Pair<>(2, confirmPasswordErrorMsg));
            confirmPasswordInvalid.setValue(true);
        }
        if(TextUtils.isEmpty(newPasswordErrorMsg) && TextUtils.isEmpty(confirmPasswordErrorMsg)){
            if(!StringUtils.equals(newPwd,confirmPw)){
                errorState.postValue(new Pair<>(2,StringUtils.getString(R.string.me_profile_set_fail_new_pwd_mismatch)));
                confirmPasswordInvalid.setValue(true);
                return false;
            }
        }else {
            return false;
        }
        // The three flags are cleared only on the path that returns true; earlier failures leave
        // them raised.
        oldPasswordEmpty.setValue(false);
        newPasswordInvalid.setValue(false);
        confirmPasswordInvalid.setValue(false);
        return true;
    }
    public boolean validateConfirmPassword(String newPwd, String confirmPw) {
        if(!StringUtils.equals(newPwd,confirmPw)){
            errorState.postValue(new Pair<>(2,StringUtils.getString(R.string.me_profile_set_fail_new_pwd_mismatch)));
            confirmPasswordInvalid.setValue(true);
            return false;
        }
        return true;
    }

    /**
     * Pure check with no LiveData side effects. By the final line both validator messages are
     * empty, so the result rests on newPassword equalling confirmPassword.
     */
    public boolean isNewPasswordValid(String oldPassword, String newPassword, String confirmPassword) {
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            return false;
        }
        String newPasswordError = PasswordValidator.validate(newPassword);
        if(!TextUtils.isEmpty(newPasswordError)){
            return false;
        }

        String confirmPasswordError = PasswordValidator.validate(confirmPassword);
        if(!TextUtils.isEmpty(confirmPasswordError)){
            return false;
        }
        //检查新密码和确认密码是否一致
        return TextUtils.equals(newPasswordError, confirmPasswordError) && TextUtils.equals(newPassword, confirmPassword);
    }


    /**
     * Consumer<Disposable> for doOnSubscribe; hideLoading is the matching Action for
     * doOnTerminate.
     */
    private void showLoading(Disposable disposable) throws Throwable {
        isLoading.postValue(true);
    }

    private void hideLoading() throws Throwable {
        isLoading.postValue(false);
    }

}
