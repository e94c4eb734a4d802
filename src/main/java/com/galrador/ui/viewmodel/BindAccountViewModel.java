/*
 * Drives the account-binding flow: it checks that the typed account is a valid phone number or
 * email for the current region, asks the server whether the account exists and, if it does,
 * whether it is already bound, and separately submits a WeChat bind request. checkAccountExists
 * starts the server check and calls checkAccountAvailable only when the server reports the account
 * exists. Every request sets the shared isLoading flag on subscribe and clears it on terminate.
 * Results reach the UI only through LiveData: precheckPassed, accountAvailable or
 * wechatBindSuccess on success, and a display text in errorMessage otherwise.
 */
package com.galrador.ui.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.DateUtils2;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.RegionUtils;
import com.galrador.base.utils.ThrowableUtils;
import com.galrador.bean.WeChatBean;
import com.galrador.common.utils.RxTransformers;
import com.galrador.ui.model.AccountRepository;
import com.galrador.usermoudle.R;

import io.reactivex.rxjava3.disposables.Disposable;

import observer.ResponseObserver;

import org.json.JSONException;
import org.json.JSONObject;

public class BindAccountViewModel extends LoginRegisterBaseViewModel {

    /**
     * Log tag for JSON parse failures in the two account checks.
     */
    private static final String TAG = BindAccountViewModel.class.getSimpleName();
    public final AccountRepository accountRepository = new AccountRepository();
    /**
     * Shared by all three requests. postValue delivers on the main thread later, so observers see
     * whichever posted value is applied last.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    /**
     * Starts empty and receives localized or server text whenever any request here fails.
     */
    public MutableLiveData<String> errorMessage = new MutableLiveData<>("");
    public MutableLiveData<Boolean> wechatBindSuccess = new MutableLiveData<>();
    /**
     * Set to true only when the server says the account does not exist yet. Nothing in this class
     * sets it back to false.
     */
    public MutableLiveData<Boolean> precheckPassed = new MutableLiveData<>(false);
    /**
     * Set to true only when the account exists but the bind check reports it unused. Nothing in
     * this class resets it.
     */
    public MutableLiveData<Boolean> accountAvailable = new MutableLiveData<>(false);

    public BindAccountViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Sends the bind request through the repository, brackets it with the loading flag, and passes
     * the response through ResponseTransformer before the observer sees it. On success it uses
     * setValue, which must run on the main thread, while the error paths use postValue.
     */
    @SuppressLint("CheckResult")
    public void bindWeChat(WeChatBean request) {
        accountRepository.bindThirdParty(request)
                .doOnSubscribe(this::showLoadingBind)
                .doOnTerminate(this::hideLoadingBind)
                .compose(new RxTransformers.ResponseTransformer<>())
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onResponse(BaseResponse<Object> objectBaseResponse) {
                        super.onResponse(objectBaseResponse);
                        if (objectBaseResponse.isSuccess()) {
                            wechatBindSuccess.setValue(true);
                        } else {
                            // A server message equal to "url" ignoring case, such as "URL", is
                            // replaced by the localized too-many-requests text. Any other message
                            // is shown as the server sent it.
                            if (objectBaseResponse.getMessage().toLowerCase().equals("url")) {
                                errorMessage.postValue(StringUtils.getString(R.string.device_user_signup_get_code_too_many));
                            } else {
                                errorMessage.postValue(objectBaseResponse.getMessage());
                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        // Transport failures always show the generic network-error text, never the
                        // throwable's own message.
                        errorMessage.postValue(StringUtils.getString(R.string.device_user_login_err_network_error));
                    }
                });
    }

    /**
     * Returns the localized format error, or an empty string when the account is acceptable. Phone
     * regions validate a phone number and all others validate an email. The emptiness test runs on
     * the raw text, so input made only of spaces passes it and is left to the validator after
     * trimming.
     */
    public String getAccountError(String account) {
        if (RegionUtils.isPhoneRegion()) {
            if (TextUtils.isEmpty(account) || !DateUtils2.isValidPhone(account.trim())) {
                return StringUtils.getString(R.string.device_user_login_err_phone_format);
            }
        } else {
            if (TextUtils.isEmpty(account) || !DateUtils2.isValidEmail(account.trim())) {
                return StringUtils.getString(R.string.device_user_login_err_email_format);
            }
        }
        return "";
    }

    /**
     * Checks whether the account is already bound; posts an error if it is.
     */
    public void checkAccountAvailable(String account, String code) {
        // Second step of the check chain. A successful response whose data holds hasExist true
        // posts the region's phone or email "bound elsewhere" message, and false sets
        // accountAvailable. If the data is null or cannot be parsed, nothing is posted and the UI
        // gets no signal.
        accountRepository.checkAccountBind(account,code)
                .doOnSubscribe(this::showLoadingCheck)
                .doOnTerminate(this::hideLoadingCheck)
                .compose(new RxTransformers.ResponseTransformer<>())
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onResponse(BaseResponse<Object> objectBaseResponse) {
                        super.onResponse(objectBaseResponse);
                        if (objectBaseResponse.isSuccess()) {
                            if (objectBaseResponse.getData() != null) {
                                Object data = objectBaseResponse.getData();
                                try {
                                    // The data object is turned back into text and parsed, so its
                                    // toString must produce JSON such as {"hasExist":false}.
                                    // getBoolean throws JSONException when the key is missing or
                                    // not a boolean, and that exception is only logged below.
                                    JSONObject jsonObject = new JSONObject(data.toString());
                                    boolean hasExist  = jsonObject.getBoolean("hasExist");
                                    if (hasExist) {
                                        if (RegionUtils.isPhoneRegion()) {
                                            errorMessage.postValue(StringUtils.getString(R.string.error_bind_other_phone));
                                        }else {
                                            errorMessage.postValue(StringUtils.getString(R.string.error_bind_other_email));
                                        }

                                    }else {
                                        accountAvailable.setValue(true);
                                    }
                                } catch (JSONException e) {
                                    LogUtils.error(TAG, "checkAccountBindThird error: " + ThrowableUtils.getStackTraceString(e));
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

    /**
     * Boolean form of getAccountError with the same region choice and trimming, so the two always
     * agree on what is valid.
     */
    public boolean isValidAccount(String account) {
        if (RegionUtils.isPhoneRegion()) {
            if (TextUtils.isEmpty(account) || !DateUtils2.isValidPhone(account.trim())) {
                return false;
            }
        } else {
            if (TextUtils.isEmpty(account) || !DateUtils2.isValidEmail(account.trim())) {
                return false;
            }
        }
        return true;
    }

    /**
     * First step of the check chain. The request itself uses only account; code is carried through
     * to checkAccountAvailable. Trace: hasExist false sets precheckPassed to true; hasExist true
     * starts the bind check with the same account and code.
     */
    public void checkAccountExists(String account, String code) {
        accountRepository.hasExistAccount(account)
                .doOnSubscribe(this::showLoadingPrecheck)
                .doOnTerminate(this::hideLoadingPrecheck)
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
                                        checkAccountAvailable(account, code);
                                    }else {
                                        precheckPassed.setValue(true);
                                    }
                                } catch (JSONException e) {
                                    LogUtils.error(TAG, "hasExistAccount error: " + ThrowableUtils.getStackTraceString(e));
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

    /**
     * The three show/hide pairs below are identical. Their signatures match RxJava's
     * Consumer<Disposable> and Action, which is why they may declare throws Throwable.
     */
    private void showLoadingPrecheck(Disposable disposable) throws Throwable {
        isLoading.postValue(true);
    }

    private void hideLoadingPrecheck() throws Throwable {
        isLoading.postValue(false);
    }

    private void showLoadingBind(Disposable disposable) throws Throwable {
        isLoading.postValue(true);
    }

    private void hideLoadingBind() throws Throwable {
        isLoading.postValue(false);
    }

    private void showLoadingCheck(Disposable disposable) throws Throwable {
        isLoading.postValue(true);
    }

    private void hideLoadingCheck() throws Throwable {
        isLoading.postValue(Boolean.FALSE);
    }
}
