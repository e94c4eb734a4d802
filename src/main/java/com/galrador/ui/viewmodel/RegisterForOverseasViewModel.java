/*
 * Checks during overseas sign-up whether an email is already registered and publishes the answer
 * in checkResult as a CommonResultBean. When the request is subscribed, checkEmailExists logs a
 * register event and sets loading; loading is cleared when the request terminates. Every outcome
 * is mapped to a flag plus a message. The remaining LiveData fields hold form state for the
 * screen.
 */
package com.galrador.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.ThrowableUtils;
import com.galrador.bean.CommonResultBean;
import com.galrador.common.R;
import com.galrador.common.utils.EventLogger;
import com.galrador.common.utils.RxTransformers;
import com.galrador.ui.model.EmailBindModel;

import io.reactivex.rxjava3.disposables.Disposable;

import observer.ResponseObserver;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterForOverseasViewModel extends BaseVerificationViewModel {
    private static final String TAG = RegisterForOverseasViewModel.class.getSimpleName();

    /**
     * Source of the email-existence request used by checkEmailExists.
     */
    private final EmailBindModel accountRepository = new EmailBindModel();
    public final String sourceKey = "from_server";
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public MutableLiveData<String> email = new MutableLiveData<>("");
    public MutableLiveData<String> password = new MutableLiveData<>("");
    public MutableLiveData<String> code = new MutableLiveData<>("");

    public MutableLiveData<Boolean> codeSent = new MutableLiveData<>();
    public MutableLiveData<Boolean> agreeChecked = new MutableLiveData<>();
    public MutableLiveData<Boolean> submitEnabled = new MutableLiveData<>();

    public MutableLiveData<CommonResultBean> checkResult = new MutableLiveData<>();


    public RegisterForOverseasViewModel(@NonNull Application application) {
        super(application);
    }


    public String getLogTag() {
        return TAG;
    }

    private void onCheckEnd() throws Throwable {
        loading.postValue(false);
    }

    /**
     * Runs at subscription, so the event is logged once per check with the email and the tag
     * "register".
     */
    private void onCheckStart(String email, Disposable d) throws Throwable {
        loading.postValue(true);
        EventLogger.INSTANCE.logEvent(email,"register");
    }

    public void checkEmailExists(String email) {
        // doOnSubscribe and doOnTerminate sit before the ResponseTransformer, so they act on the
        // raw request stream rather than the transformed one.
        accountRepository.checkEmailExist(email)
                .doOnSubscribe((d) -> onCheckStart(email, d))
                .doOnTerminate(this::onCheckEnd)
                .compose(new RxTransformers.ResponseTransformer<>())
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);

                        if (response.isSuccess() && response.getData() != null) {
                            Object data = response.getData();
                            try {
                                // Expects the data's toString() to be JSON text holding a boolean
                                // hasExist; a missing key or unreadable text throws JSONException
                                // and falls through to the network error result below.
                                JSONObject jsonObject = new JSONObject(data.toString());
                                boolean hasExist = jsonObject.getBoolean("hasExist");

                                // The flag is inverted: hasExist true yields false with the
                                // email-exists message, while hasExist false yields true, meaning
                                // the email is free. The message is carried in both cases.
                                checkResult.postValue(new CommonResultBean( !hasExist, StringUtils.getString(R.string.user_signup_get_code_email_exist)));
                                // Returning here keeps the fallback result below from overwriting
                                // this one.
                                return;
                            } catch (JSONException e) {
                                LogUtils.log(getLogTag(), "hasExistAccount error: " + ThrowableUtils.getStackTraceString(e));
                            }
                            checkResult.postValue(new CommonResultBean( false, StringUtils.getString(R.string.device_user_login_err_network_error)));
                        }else {
                            // A non-success response or one with null data is reported the same
                            // way as a network failure.
                            checkResult.postValue(new CommonResultBean( false, StringUtils.getString(R.string.device_user_login_err_network_error)));
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        checkResult.postValue(new CommonResultBean( false, StringUtils.getString(R.string.device_user_login_err_network_error)));
                    }
                });
    }

}
