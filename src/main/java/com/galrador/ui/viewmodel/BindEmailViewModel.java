/*
 * Validates an email entry, or a phone number in phone regions, and asks the server whether it is
 * already taken. checkEmailExists is the only network call. It raises isLoading while the request
 * runs, then sets emailAvailable when the address is free or puts a message into errorMessage
 * otherwise. The format checks are synchronous and touch no LiveData.
 */
package com.galrador.ui.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.BaseLifeViewModel;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.DateUtils2;
import com.galrador.base.utils.RegionUtils;
import com.galrador.common.utils.RxTransformers;
import com.galrador.ui.model.EmailBindModel;
import com.galrador.usermoudle.R;

import io.reactivex.rxjava3.disposables.Disposable;

import observer.ResponseObserver;

import org.json.JSONException;
import org.json.JSONObject;

public class BindEmailViewModel extends BaseLifeViewModel {

    public final EmailBindModel emailRepository = new EmailBindModel();
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public MutableLiveData<String> errorMessage = new MutableLiveData<>("");
    /**
     * Set to true only when the server reports the address unused. Nothing here resets it to
     * false.
     */
    public MutableLiveData<Boolean> emailAvailable = new MutableLiveData<>(false);


    public BindEmailViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * In phone regions this validates a phone number despite the parameter name. It returns the
     * localized format error, or an empty string when the input passes, with trimming applied only
     * after the emptiness test.
     */
    public String getEmailError(String email) {
        if (RegionUtils.isPhoneRegion()) {
            if (TextUtils.isEmpty(email) || !DateUtils2.isValidPhone(email.trim())) {
                return StringUtils.getString(R.string.device_user_login_err_phone_format);
            }
        } else {
            if (TextUtils.isEmpty(email) || !DateUtils2.isValidEmail(email.trim())) {
                return StringUtils.getString(R.string.device_user_login_err_email_format);
            }
        }
        return "";
    }

    /**
     * Boolean counterpart of getEmailError with the same region branch, so the two always agree.
     */
    public boolean isValidEmail(String email) {
        if (RegionUtils.isPhoneRegion()) {
            if (TextUtils.isEmpty(email) || !DateUtils2.isValidPhone(email.trim())) {
                return false;
            }
        } else {
            if (TextUtils.isEmpty(email) || !DateUtils2.isValidEmail(email.trim())) {
                return false;
            }
        }

        return true;
    }

    /**
     * A successful response with hasExist true posts the "email already used" text; false sets
     * emailAvailable with setValue, which needs the main thread. If the data is null, nothing is
     * posted. A parse failure only prints a stack trace, so the UI also hears nothing.
     */
    public void checkEmailExists(String email) {
        emailRepository.checkEmail(email)
                .doOnSubscribe(this::showLoading)
                .doOnTerminate(this::hideLoading)
                .compose(new RxTransformers.ResponseTransformer<>())
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onResponse(BaseResponse<Object> objectBaseResponse) {
                        super.onResponse(objectBaseResponse);
                        if (objectBaseResponse.isSuccess()) {
                            if (objectBaseResponse.getData() != null) {
                                Object data = objectBaseResponse.getData();
                                try {
                                    JSONObject jsonObject = new JSONObject(data.toString());
                                    boolean hasExist  = jsonObject.getBoolean("hasExist");
                                    if (hasExist) {
                                        errorMessage.postValue(StringUtils.getString(R.string.me_enter_email_wrong));
                                    }else {
                                        emailAvailable.setValue(true);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            errorMessage.postValue(objectBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        errorMessage.postValue(StringUtils.getString(R.string.device_user_login_err_network_error));
                    }
                });
    }

    private void showLoading(Disposable disposable) throws Throwable {
        isLoading.postValue(true);
    }

    private void hideLoading() throws Throwable {
        isLoading.postValue(false);
    }
}
