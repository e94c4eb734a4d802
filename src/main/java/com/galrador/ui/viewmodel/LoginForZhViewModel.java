/*
 * Sends login requests (a LoginRequestBean, a phone with a verification value, a phone with a
 * password, or a WeChatBean) through the two repositories and turns each reply into stored user
 * data, navigation and LiveData that the screen observes. The three account logins share one
 * success path. It clears the cached photo, saves the account, prefixes the token with "Bearer "
 * and saves the user id and name. It then uses the user's destroyed value to choose between the
 * main flow and the /UserModule/CancelLogoutActivity route. Failures are reported through
 * trackLoginResult, the crash reporter and, in most paths, errorInfo, where code 2 marks a network
 * error. checkPhone and checkPassword validate input locally, while checkAccount defers to
 * AccountRepository.
 */
package com.galrador.ui.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import api.ApiManager;

import config.AppConfig;

import event.LoginSuccessEvent;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrador.ReportCrashDelegate;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.DateUtils2;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.PrefsManager;
import com.galrador.bean.WeChatBean;
import com.galrador.common.bean.user.login.LoginRequestBean;
import com.galrador.common.bean.user.login.LoginResponseBean;
import com.galrador.common.exception.EcoException;
import com.galrador.common.tracking.EFEventTrackManager;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.common.utils.EventLogger;
import com.galrador.common.utils.RxTransformers;
import com.galrador.common.utils.UserInfoStore;
import com.galrador.ui.model.AccountRepository;
import com.galrador.usermoudle.R;

import java.util.HashMap;
import java.util.Map;

import observer.ResponseObserver;

import navigation.DeviceNavigator;

public class LoginForZhViewModel extends LoginRegisterBaseViewModel {
    /**
     * Prefix for the response-code log line in login(); it is joined to the code with no separator
     * between them.
     */
    public final String tag = LoginForZhViewModel.class.getSimpleName();

    public final AccountRepository accountRepository = new AccountRepository();
    public MutableLiveData<Integer> loginMode = new MutableLiveData<>(0);
    /**
     * Starts as code 2 with an empty message. Every network failure below posts code 2 with the
     * localized network-error text, while server failures in the phone logins post the server's
     * own code and message.
     */
    public MutableLiveData<Pair<Integer, String>> errorInfo = new MutableLiveData<>(new Pair<>(2, "")); // 错误码与描述
    public MutableLiveData<String> loginToken = new MutableLiveData<>("");
    public MutableLiveData<Boolean> weChatLoginResult = new MutableLiveData<>(); // 是否请求微信登录成功
    /**
     * Set to true when a verification or password login subscribes and to false when that stream
     * terminates; login() and weChatLogin never change it.
     */
    public MutableLiveData<Boolean> loading = new MutableLiveData<>(); // 请求中的loading
    public MutableLiveData<Boolean> visibleState = new MutableLiveData<>();
    public MutableLiveData<Boolean> enabledState = new MutableLiveData<>();

    public LoginForZhViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 统计登录结果
     * @param success true时登录成功
     * @param code 错误码
     */
    private void trackLoginResult(boolean success, int code) {
        // Builds one login_feedback event. login_result is the string "success" on success;
        // otherwise it is the Integer code, for example 2012 for that server code or -1 for a
        // transport error. The code is ignored on success, which is why callers pass 0.
        Map<String, Object> map = new HashMap<>();
        if (success) {
            map.put("login_result", "success");
        } else {
            // 失败的者设置错误码
            map.put("login_result", code);
        }
        EFEventTrackManager.Companion.getInstance().trackEvent("pp", "login_feedback", map);
    }


    /**
     * Login from a LoginRequestBean. Unlike the phone logins it is not composed with
     * RxTransformers.ResponseTransformer, never updates loading, and null-checks the reply itself.
     * Server failures show a toast instead of posting errorInfo.
     */
    public void login(LoginRequestBean requestBean) {
        loginRepository.login(requestBean)
                .subscribe(new ResponseObserver<LoginResponseBean>() {
                    @Override
                    public void onResponse(BaseResponse<LoginResponseBean> objectBaseResponse) {
                        super.onResponse(objectBaseResponse);
                        if (objectBaseResponse == null) {
                            return;
                        }
                        LogUtils.print(tag + objectBaseResponse.getCode());
                        if (objectBaseResponse.isSuccess()) {
                            trackLoginResult(true, 0);

                            // Removes any photo stored under this key by an earlier login, since
                            // the destroyed-account branch below writes the icon here.
                            PrefsManager.getInstance().remove("profile_photo_bytes");
                            // 登录成功保存邮箱
                            String email = requestBean.getEmail();
                            // When StringUtils.isEmpty(email) is true the account is stored as "", otherwise
                            // the email is stored as given.
                            UserInfoStore.INSTANCE.setAccount(StringUtils.isEmpty(email) ? "" : email);
                            if (objectBaseResponse.getData() != null) {
                                String token = objectBaseResponse.getData().getToken();
                                // 获取到 token 时，添加 Bearer 前缀，表示该 token 用于身份验证
                                if (token != null && !token.startsWith("Bearer")) {
                                    // Example: "abc" becomes "Bearer abc" and "Bearer abc" is
                                    // kept. The check is case-sensitive and has no space, so
                                    // "bearer abc" becomes "Bearer bearer abc", and a null token
                                    // stays null.
                                    token = "Bearer " + token;
                                }
                                if (objectBaseResponse.getData().getUser() != null) {
                                    // Long.parseLong needs the user id to be a decimal string in
                                    // long range; the id is kept both as a long and as the
                                    // original string.
                                    UserInfoStore.INSTANCE.setUserId(Long.parseLong(objectBaseResponse.getData().getUser().getUserId()));
                                    UserInfoStore.INSTANCE.setUserIdString(objectBaseResponse.getData().getUser().getUserId());
                                    PrefsManager.getInstance().put("name", objectBaseResponse.getData().getUser().getName());
                                }
                                // Only a destroyed value of exactly "NORMAL", or a reply without a
                                // user, saves the token and enters the app. Any other value, null
                                // included, takes the
                                // cancel-logout route, where the token goes to the next screen but
                                // is never written to LOGIN_TOKEN.
                                if (objectBaseResponse.getData().getUser() == null || TextUtils.equals(objectBaseResponse.getData().getUser().getDestroyed(), "NORMAL")) {
                                    // The token is stored before the main page opens and before
                                    // LoginSuccessEvent is posted.
                                    PrefsManager.getInstance().put(ApiManager.KEY_LOGIN_TOKEN, token);
                                    EventLogger.INSTANCE.logEvent("login");
                                    DeviceNavigator.openMainPage("login");
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new LoginSuccessEvent());
                                } else {
                                    // 账号注销状态
                                    // 获取到电话号码，保存到本地
                                    String phone = objectBaseResponse.getData().getUser().getPhone();
                                    // Replaces the email saved above with the phone, or with ""
                                    // when StringUtils.isEmpty(phone) is true.
                                    UserInfoStore.INSTANCE.setAccount(StringUtils.isEmpty(phone) ? "" : phone);
                                    // 获取到头像，保存到本地
                                    String icon = objectBaseResponse.getData().getUser().getIcon();
                                    PrefsManager.getInstance().put("profile_photo_bytes", icon);
                                    // The Bearer token travels only as the LOGIN_TOKEN extra of
                                    // this route.
                                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/UserModule/CancelLogoutActivity").withString("LOGIN_TOKEN", token).navigation();
                                }
                            }
                        } else {
                            // Code 2012 is only tracked. Every other failure code also shows the
                            // generic login-failed toast and reports the server message as an
                            // EcoException. Neither case posts errorInfo.
                            if (objectBaseResponse.getCode() == 2012) {
                                trackLoginResult(false, objectBaseResponse.getCode());
                            } else {
                                trackLoginResult(false, objectBaseResponse.getCode());
                                String errMsg = objectBaseResponse.getMessage();
                                ToastUtils.showShort(StringUtils.getString(R.string.device_user_login_fail_toast));
                                EcoException ecoException = new EcoException(errMsg);
                                ReportCrashDelegate.Companion.getInstance().reportException(ecoException);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any stream error tracks code -1, posts code 2 with the network-error
                        // text, shows the same text as a toast, and reports the exception message.
                        String message = e.getMessage();
                        trackLoginResult(false, -1);
                        errorInfo.postValue(new Pair<>(2, StringUtils.getString(R.string.device_user_login_err_network_error)));
                        ToastUtils.showShort(StringUtils.getString(R.string.device_user_login_err_network_error));
                        EcoException ecoException = new EcoException(message);
                        ReportCrashDelegate.Companion.getInstance().reportException(ecoException);
                    }
                });
    }

    /**
     * 检测手机号
     */
    public String checkPhone(String accountOrPhone) {
        // Returns "" when the number is valid and the localized phone-format error otherwise, so
        // callers test for an empty result. Null or empty input fails before trimming. Trimming
        // applies only to the check, so the caller's string is unchanged.
        if (TextUtils.isEmpty(accountOrPhone)) {
            return StringUtils.getString(R.string.device_user_login_err_phone_format);
        }
        accountOrPhone = accountOrPhone.trim();
        if (!DateUtils2.isValidPhone(accountOrPhone)) {
            return StringUtils.getString(R.string.device_user_login_err_phone_format);
        }
        return "";
    }

    public String checkAccount(String email, String countryCode) {
        // Delegates entirely to AccountRepository, passing null as the third argument; the
        // returned string is whatever the repository produces.
        return accountRepository.checkAccount(email, countryCode, null);
    }


    /**
     * 密码检测规则
     */
    public boolean checkPassword(String password) {
        // Checks only presence and length: null or empty fails, "12345" fails with 5 characters,
        // and "123456" passes. No character classes are required.
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        return password.length() >= 6;
    }


    /**
     * 登录请求（带人机校验）
     */
    public void loginWithVerification(String phone, String areaCode, String humanMachineVerify) {
        // Phone login that carries the human-machine verification value. loading goes true on
        // subscribe and false when the stream completes or errors; doOnTerminate does not run when
        // the stream is disposed.
        loginRepository.loginWithVerification(phone, areaCode, humanMachineVerify)
                .doOnSubscribe(disposable -> loading.postValue(true))
                .doOnTerminate(() -> loading.postValue(false))
                .compose(new RxTransformers.ResponseTransformer<>())
                .subscribe(new ResponseObserver<LoginResponseBean>() {
                    @Override
                    public void onResponse(BaseResponse<LoginResponseBean> loginResponseBean) {
                        super.onResponse(loginResponseBean);
                        if (loginResponseBean.isSuccess()) {
                            trackLoginResult(true, 0);
                            // Besides login_feedback, every outcome here is also reported under
                            // new_phone_number_account. Success sends "0" and "success"; a failure
                            // sends its code and message, or "error" when the message is empty.
                            TrackingManager.getInstance().reportResult("new_phone_number_account", true, "0", "success");
                            PrefsManager.getInstance().remove("profile_photo_bytes");
                            // 登录成功保存手机号
                            UserInfoStore.INSTANCE.setAccount(phone);
                            if (loginResponseBean.getData() != null) {
                                String token = loginResponseBean.getData().getToken();
                                // 获取到 token 时，添加 Bearer 前缀，表示该 token 用于身份验证
                                if (!token.startsWith("Bearer")) {
                                    token = "Bearer " + token;
                                }
                                UserInfoStore.INSTANCE.setUserId(Long.parseLong(loginResponseBean.getData().getUser().getUserId()));
                                UserInfoStore.INSTANCE.setUserIdString(loginResponseBean.getData().getUser().getUserId());
                                PrefsManager.getInstance().put("name", loginResponseBean.getData().getUser().getName());
                                if (loginResponseBean.getData().getUser().getDestroyed().equals("NORMAL")) {
                                    PrefsManager.getInstance().put(ApiManager.KEY_LOGIN_TOKEN, token);
                                    // Only this login checks AppConfig. When it is enabled the
                                    // start page opens with "from" and the "login" event is not
                                    // logged; otherwise the main page opens as in the other
                                    // logins.
                                    if (AppConfig.INSTANCE.isEnabled()) {
                                        DeviceNavigator.openStartPage("from");
                                    } else {
                                        EventLogger.INSTANCE.logEvent("login");
                                        DeviceNavigator.openMainPage("login");
                                    }
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new LoginSuccessEvent());
                                } else {
                                    // 获取到头像，保存到本地
                                    String icon = loginResponseBean.getData().getUser().getIcon();
                                    // Unlike login(), this branch keeps the phone as the account
                                    // and stores only the icon before routing.
                                    PrefsManager.getInstance().put("profile_photo_bytes", icon);
                                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/UserModule/CancelLogoutActivity").withString("LOGIN_TOKEN", token).navigation();
                                }
                            }
                        } else {
                            // Server failures post the server's code and message to errorInfo so
                            // the screen can react to specific codes; no toast is shown here.
                            trackLoginResult(false, loginResponseBean.getCode());
                            TrackingManager.getInstance().reportResult("new_phone_number_account", false, loginResponseBean.getCode() + "", TextUtils.isEmpty(loginResponseBean.getMessage()) ? "error" : loginResponseBean.getMessage());
                            String errMsg = loginResponseBean.getMessage();
                            errorInfo.postValue(new Pair<>(loginResponseBean.getCode(), errMsg));
                            EcoException ecoException = new EcoException(errMsg);
                            ReportCrashDelegate.Companion.getInstance().reportException(ecoException);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures always reach the screen as code 2 with the localized
                        // network-error text, while tracking and crash reporting use -1 and the
                        // raw exception message.
                        super.onError(e);
                        trackLoginResult(false, -1);
                        String errMsg = e.getMessage();
                        TrackingManager.getInstance().reportResult("new_phone_number_account", false, "-1", TextUtils.isEmpty(e.getMessage()) ? "error" : e.getMessage());
                        errorInfo.postValue(new Pair<>(2, StringUtils.getString(R.string.device_user_login_err_network_error)));
                        EcoException ecoException = new EcoException(errMsg);
                        ReportCrashDelegate.Companion.getInstance().reportException(ecoException);
                    }
                });
    }


    /**
     * 密码登录请求
     */
    public void loginWithPassword(String phone, String password, String areaCode) {
        // Follows the same flow as loginWithVerification but with a password, except that a
        // "NORMAL" account always opens the main page without checking AppConfig.
        loginRepository.loginWithPassword(phone, password, areaCode)
                .doOnSubscribe(disposable -> loading.postValue(true))
                .doOnTerminate(() -> loading.postValue(false))
                .compose(new RxTransformers.ResponseTransformer<>())
                .subscribe(new ResponseObserver<LoginResponseBean>() {
                    @Override
                    public void onResponse(BaseResponse<LoginResponseBean> loginResponseBean) {
                        super.onResponse(loginResponseBean);
                        if (loginResponseBean.isSuccess()) {
                            trackLoginResult(true, 0);
                            TrackingManager.getInstance().reportResult("new_phone_number_account", true, "0", "success");
                            PrefsManager.getInstance().remove("profile_photo_bytes");
                            // 登录成功保存手机号
                            UserInfoStore.INSTANCE.setAccount(phone);
                            if (loginResponseBean.getData() != null) {
                                String token = loginResponseBean.getData().getToken();
                                // 获取到 token 时，添加 Bearer 前缀，表示该 token 用于身份验证
                                if (!token.startsWith("Bearer")) {
                                    token = "Bearer " + token;
                                }
                                UserInfoStore.INSTANCE.setUserId(Long.parseLong(loginResponseBean.getData().getUser().getUserId()));
                                UserInfoStore.INSTANCE.setUserIdString(loginResponseBean.getData().getUser().getUserId());
                                PrefsManager.getInstance().put("name", loginResponseBean.getData().getUser().getName());
                                if (loginResponseBean.getData().getUser().getDestroyed().equals("NORMAL")) {
                                    PrefsManager.getInstance().put(ApiManager.KEY_LOGIN_TOKEN, token);
                                    EventLogger.INSTANCE.logEvent("login");
                                    DeviceNavigator.openMainPage("login");
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new LoginSuccessEvent());
                                } else {
                                    // 获取到头像，保存到本地
                                    String icon = loginResponseBean.getData().getUser().getIcon();
                                    PrefsManager.getInstance().put("profile_photo_bytes", icon);
                                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/UserModule/CancelLogoutActivity").withString("LOGIN_TOKEN", token).navigation();
                                }
                            }
                        } else {
                            trackLoginResult(false, loginResponseBean.getCode());
                            TrackingManager.getInstance().reportResult("new_phone_number_account", false, loginResponseBean.getCode() + "", TextUtils.isEmpty(loginResponseBean.getMessage()) ? "error" : loginResponseBean.getMessage());
                            String errMsg = loginResponseBean.getMessage();
                            errorInfo.postValue(new Pair<>(loginResponseBean.getCode(), errMsg));
                            EcoException ecoException = new EcoException(errMsg);
                            ReportCrashDelegate.Companion.getInstance().reportException(ecoException);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        String errMsg = e.getMessage();
                        trackLoginResult(false, -1);
                        // The reported reason falls back to "error" when the exception has no
                        // message, matching the failure-response branch.
                        TrackingManager.getInstance().reportResult("new_phone_number_account", false, "-1", TextUtils.isEmpty(e.getMessage()) ? "error" : e.getMessage());
                        errorInfo.postValue(new Pair<>(2, StringUtils.getString(R.string.device_user_login_err_network_error)));
                        EcoException ecoException = new EcoException(errMsg);
                        ReportCrashDelegate.Companion.getInstance().reportException(ecoException);
                    }
                });
    }

    /**
     * Sends the WeChatBean and exposes only a success flag plus errorInfo; unlike the other logins
     * it stores nothing and does not navigate. It uses setValue, so its callbacks must arrive on
     * the main thread.
     */
    public void weChatLogin(WeChatBean weChatBean) {
        accountRepository.loginWithWeChat(weChatBean)
                .compose(new RxTransformers.ResponseTransformer<>())
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onResponse(BaseResponse<Object> objectBaseResponse) {
                        super.onResponse(objectBaseResponse);
                        if (objectBaseResponse.isSuccess()) {
                            weChatLoginResult.setValue(true);
                        } else {
                            weChatLoginResult.setValue(false);
                            // A message equal to "url" in any letter case is replaced with the
                            // localized too-many-codes text; any other message is posted
                            // unchanged. weChatLoginResult is set synchronously, so observers see
                            // false before the errorInfo post arrives.
                            if (objectBaseResponse.getMessage() != null && objectBaseResponse.getMessage().toLowerCase().equals("url")) {
                                // 短信频繁
                                errorInfo.postValue(new Pair<>(objectBaseResponse.getCode(), StringUtils.getString(R.string.device_user_signup_get_code_too_many)));
                            } else {
                                errorInfo.postValue(new Pair<>(objectBaseResponse.getCode(), objectBaseResponse.getMessage())); // 取错误信息
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network failure posts code 2 with the network-error text, as in the
                        // other logins, and then sets the result to false.
                        errorInfo.postValue(new Pair<>(2, StringUtils.getString(R.string.device_user_login_err_network_error)));
                        weChatLoginResult.setValue(false);
                    }
                });
    }
}
