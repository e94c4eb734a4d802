/*
 * Backs the account management screen. It sends profile, binding and account-deletion requests
 * through ApiClient, the AccountMgtModel repository, and the UserServiceImpl found through
 * ServiceLocator, then publishes the results as LiveData for the screen to observe. Successful
 * responses also update local stores (UserInfoStore, SpUtils), which other screens read, such as
 * the avatar and name on the Me page. Requests that block the UI call postLoading when they
 * subscribe and postIdle when they finish. The pro app takes its own paths for account deletion
 * and avatar upload. logout tears down session state and then sends the user to the matching login
 * screen.
 */
package com.galrador.ui.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrador.AggregatePageHelper;
import com.galrador.WidgetSyncManager;
import com.galrador.base.BaseLifeActivity;
import com.galrador.base.BaseLifeViewModel;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.RegionUtils;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.AsyncRunner;
import com.galrador.base.utils.ThrowableUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.bean.SetBirthdayBody;
import com.galrador.bean.ShopifyBean;
import com.galrador.common.bean.user.UnBindThird;
import com.galrador.common.bean.user.UserInfoResponse;
import com.galrador.common.bean.user.login.LoginRequestBean;
import com.galrador.common.helper.DevicePrivacyManager;
import com.galrador.common.helper.DeviceVersionHelper;
import com.galrador.common.room.DeviceItemService;
import com.galrador.common.room.UsersDatabase;
import com.galrador.common.service.ServiceLocator;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.common.utils.NetworkUtils2;
import com.galrador.common.utils.UserCacheUtils;
import com.galrador.common.utils.UserInfoStore;
import com.galrador.common.widget.EFWidgetUtil;
import com.galrador.corebiz.mqtt.MqttClient;
import com.galrador.http.UserServiceImpl;
import com.galrador.http.ApiClient;
import com.galrador.ui.model.AccountMgtModel;
import com.galrador.usermoudle.R;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import appstate.AppStateHolder;

import config.AppConfig;

import navigation.DeviceNavigator;

import observer.ResponseObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AccountMgtViewModel extends BaseLifeViewModel {
    public static final String TAG = "AccountMgtViewModel";
    /**
     * Created in the constructor. getRepository creates it again if the public field has been set
     * to null.
     */
    public AccountMgtModel repository;
    /**
     * Written by fetchUserInfo. updateName edits the object held here in place and sets it again,
     * so observers get the same instance back.
     */
    public MutableLiveData<UserInfoResponse> userInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<UserInfoResponse.BindsThird> bindsThirdLiveData = new MutableLiveData<>();
    // 绑定/解绑结果
    public MutableLiveData<BaseResponse<Object>> unbindResult = new MutableLiveData<>();
    public MutableLiveData<BaseResponse<Object>> bindResult = new MutableLiveData<>();
    // 更新用户
    public MutableLiveData<Boolean> avatarUpdated = new MutableLiveData<>();
    // 是否有邮箱
    public MutableLiveData<Boolean> hasEmail = new MutableLiveData<>(false);

    // 修改用户名结果
    public MutableLiveData<Boolean> nameChanged = new MutableLiveData<>(false);

    // 注销账号二次确认弹窗
    public MutableLiveData<Boolean> accountDestroyEnable = new MutableLiveData<>();

    // 注销账号成功
    public MutableLiveData<Boolean> accountDestroyStatus = new MutableLiveData<>();

    /**
     * Posted only when checkAddress succeeds. Errors and unsuccessful responses leave the previous
     * value in place.
     */
    public MutableLiveData<Boolean> shopifyUser = new MutableLiveData<>();

    public AccountMgtViewModel(@NonNull Application application) {
        super(application);
        repository = new AccountMgtModel();
    }

    /**
     * Only the pro app sends the request. There, an unsuccessful response or an error posts false,
     * and a success posts whatever Boolean the server returned. In other apps the loading state is
     * cleared right away, accountDestroyStatus is never written, and the reasons page opens
     * (ReasonsCancellationActivity), which deletes the account.
     */
    public void requestAccountDestroy() {
        if(AppConfig.INSTANCE.isProApp()) {
            ApiClient.getApi().postAccountDestroy()
                    .subscribeOn(Schedulers.io())
                    .to(RxLife.to(this))
                    .subscribe(new ResponseObserver<Boolean>() {

                        @Override
                        public void onResponse(BaseResponse<Boolean> response) {
                            super.onResponse(response);
                            if (response.isSuccess()) {
                                accountDestroyStatus.postValue(response.getData());
                            } else {
                                accountDestroyStatus.postValue(false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            accountDestroyStatus.postValue(false);
                            LogUtils.e(TAG, "postAccountDestroy error: " + ThrowableUtils.getMessage(e));
                        }
                    });
        }else{
            postIdle();
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/UserModule/ReasonsCancellationActivity").navigation();
        }
    }

    /**
     * A failed request is only logged, and no LiveData changes.
     */
    public void setBirthday(String birthday) {
        ApiClient.getApi().setBirthday(new SetBirthdayBody(birthday))
                .subscribeOn(Schedulers.io())
                .to(RxLife.to(this))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onResponse(BaseResponse<Object> response) {
                        super.onResponse(response);
                        LogUtils.d(TAG, "setBirthDay onResponse: " + response);
                        if (response != null && response.isSuccess()) {
                            // Refresh user info
                            AsyncRunner.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshUserInfo();
                                }
                            }, 0L);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.e(TAG, "setBirthDay error: " + ThrowableUtils.getMessage(e));
                    }
                });
    }

    public void uploadAvatar(File avatarFile) {
        // All result handling for this upload lives in the repository, and none of this view
        // model's LiveData is touched here.
        repository.uploadAvatar(avatarFile);
    }

    public void updateUserIcon(RequestBody body, String path) {
        // Offline or blocked network: the user sees a toast and the loading state is cleared. No
        // request is sent.
        if (!NetworkUtils.isConnected() || NetworkUtils2.isNetworkBlocked()) {
            ToastUtils.showLong(StringUtils.getString(R.string.me_profile_set_fail_no_network));
            postIdle();
            return;
        }

        // In the pro app the body passed in is dropped and replaced by JSON built from path. For
        // example, path "a/b.png" sends {"icon":"a/b.png"}. In other apps body is sent unchanged
        // and path is not used.
        if (AppConfig.INSTANCE.isProApp()) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("icon", path);
            String json = GsonUtils.toJson(hashMap);
            body = RequestBody.create(MediaType.parse("application/json"), json);
        }

        ((UserServiceImpl) ServiceLocator.getInstance()
                .getService(UserServiceImpl.Companion.getServiceName()))
                .setUserInfo(body, false)
                .doFinally(this::postIdle)
                .subscribeOn(Schedulers.io())
                .to(RxLife.to(this))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onResponse(BaseResponse<Object> response) {
                        super.onResponse(response);

                        if (response.isSuccess()) {
                            Object data = response.getData();
                            // The new image is cached only when the response data is a map holding
                            // a non-null "image". In every successful case avatarUpdated still
                            // becomes true.
                            if (data != null && data instanceof Map) {
                                String image = (String) ((Map<?, ?>) data).get("image");
                                if (image != null) {
                                    // This is the preference ProMeFragment.loadUserProfile reads,
                                    // so the Me page shows the new avatar on its next resume.
                                    SpUtils.getInstance().putString("profile_photo_bytes", image);
                                }
                            }
                            avatarUpdated.setValue(true);
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        ToastUtils.showShort(ThrowableUtils.getMessage(e));
                    }
                });
    }

    /**
     * The platform string becomes the UnBindThird source. unbindResult receives the whole
     * response, successful or not. A transport failure only shows a toast and leaves unbindResult
     * unchanged. postIdle runs in the callback and again in doFinally.
     */
    public void unbindThirdParty(String platform) {
        UnBindThird unBindThird = new UnBindThird();
        unBindThird.setSource(platform);
        repository.unbindThird(unBindThird)
                .doOnSubscribe(this::onUnbindSubscribe)
                .doFinally(this::postIdle)
                .subscribeOn(Schedulers.io())
                .to(RxLife.to(this))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onResponse(BaseResponse<Object> response) {
                        super.onResponse(response);
                        postIdle();
                        unbindResult.setValue(response);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        ToastUtils.showShort(ThrowableUtils.getMessage(e));
                        postIdle();
                    }
                });
    }

    /**
     * Works like unbindThirdParty: loading is shown on subscribe, bindResult gets every response,
     * and a failure only shows a toast.
     */
    public void bindAccount(LoginRequestBean bindAccountRequest) {
        repository.bindAccount(bindAccountRequest)
                .doOnSubscribe(this::onBindSubscribe)
                .doFinally(this::postIdle)
                .subscribeOn(Schedulers.io())
                .to(RxLife.to(this))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onResponse(BaseResponse<Object> response) {
                        super.onResponse(response);
                        postIdle();
                        bindResult.setValue(response);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        ToastUtils.showShort(ThrowableUtils.getMessage(e));
                        postIdle();
                    }
                });
    }

    public void checkShopifyAddress() {
        ApiClient.getApi().checkAddress()
                .subscribeOn(Schedulers.io())
                .to(RxLife.to(this))
                .subscribe(new ResponseObserver<ShopifyBean>() {

                    @Override
                    public void onResponse(BaseResponse<ShopifyBean> response) {
                        super.onResponse(response);
                        LogUtils.d(TAG, "checkAddress onResponse: " + response);
                        if (response != null && response.isSuccess()) {
                            // Null data gives false. Any shopify value other than "OTHER" gives
                            // true, and that includes null, because "OTHER".equals(null) is false.
                            boolean isShopUser = response.getData() != null && !"OTHER".equals(response.getData().getShopify());
                            shopifyUser.postValue(isShopUser);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.e(TAG, "checkAddress error: " + ThrowableUtils.getMessage(e));
                    }
                });
    }

    /**
     * Only the pro app sends this check. An unsuccessful response or an error posts false so the
     * confirmation dialog is not offered. Other apps do nothing, and unlike requestAccountDestroy
     * they do not call postIdle.
     */
    public void checkAccountDestroyEnable() {
       if(AppConfig.INSTANCE.isProApp()) {
           ApiClient.getApi().getAccountDestroyEnable()
                   .subscribeOn(Schedulers.io())
                   .to(RxLife.to(this))
                   .subscribe(new ResponseObserver<Boolean>() {

                       @Override
                       public void onResponse(BaseResponse<Boolean> response) {
                           super.onResponse(response);
                           if (response.isSuccess()) {
                               accountDestroyEnable.postValue(response.getData());
                           } else {
                               accountDestroyEnable.postValue(false);
                           }
                       }

                       @Override
                       public void onError(Throwable e) {
                           super.onError(e);
                           accountDestroyEnable.postValue(false);
                           LogUtils.e(TAG, "getAccountDestoryEnable error: " + ThrowableUtils.getMessage(e));
                       }
                   });
       }
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    public File getAvatarFile() {
        return repository.getAvatarFile();
    }

    public void setAvatarFile(File avatarFile) {
        repository.setAvatarFile(avatarFile);
    }

    /**
     * Creates the repository again if the public field was cleared. Otherwise it returns the
     * instance made in the constructor.
     */
    public final AccountMgtModel getRepository() {
        if(repository == null) {
            repository = new AccountMgtModel();
        }
        return repository;
    }

    public void refreshUserInfo() {
        fetchUserInfo();
    }

    public final void fetchUserInfo() {
        repository.getUserInfo()
                .subscribeOn(Schedulers.io())
                .to(RxLife.to(this))
                .subscribe(new ResponseObserver<UserInfoResponse>() {
                    @Override
                    public void onResponse(BaseResponse<UserInfoResponse> response) {
                        super.onResponse(response);

                        // An unsuccessful response or null data changes nothing. Errors are only
                        // logged.
                        if (response.isSuccess() && response.getData() != null) {
                            // The store is written before any LiveData is set, so observers that
                            // read UserInfoStore in response already see the new values.
                            UserInfoStore.INSTANCE.saveUserInfo(response.getData(), response.getData().getEmail());
                            if (!RegionUtils.isChina()) {
                                if (StringUtils.isEmpty(response.getData().getEmail())) {
                                    hasEmail.setValue(true);
                                } else {
                                    hasEmail.setValue(false);
                                }
                            } else {
                                // In the China region the phone number is stored as well, and
                                // hasEmail is forced to false.
                                UserInfoStore.INSTANCE.savePhone(response.getData().getPhone());
                                hasEmail.setValue(false);
                            }
                            userInfoLiveData.setValue(response.getData());
                            bindsThirdLiveData.setValue(response.getData().getBinds());

                            // avatarUpdated follows the fetched icon: a non-empty icon gives true,
                            // and an empty or null one gives false.
                            if (!TextUtils.isEmpty(response.getData().getIcon())) {
                                avatarUpdated.setValue(true);
                            }else{
                                avatarUpdated.setValue(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.e(TAG, "getUserInfo error: " + ThrowableUtils.getMessage(e));
                    }
                });
    }

    /**
     * These three hooks have the shape of RxJava 3's Consumer<Disposable>, which is why they
     * declare Throwable. They ignore the disposable and only start the loading state.
     */
    public final void onBindSubscribe(Disposable d) throws Throwable {
        postLoading();
    }

    public final void onUnbindSubscribe(Disposable d) throws Throwable {
        postLoading();
    }

    public final void onModifyNameSubscribe(Disposable d) throws Throwable {
        postLoading();
    }

    /**
     * Local session state is cleared first: caches, version data, the MQTT connection
     * (disconnected before it is released), the database instance, the DeviceItemService
     * registration and the stored user info. Only then does the app navigate to the pro or the
     * regular login screen. The privacy data, the saved home tab, the aggregate page and the
     * widgets are updated after navigation has been requested.
     */
    public void logout(BaseLifeActivity activity) {
        UserCacheUtils.clearAll();
        DeviceVersionHelper.getInstance().clear();
        MqttClient.getInstance().disconnect();
        MqttClient.getInstance().release();
        UsersDatabase.cleanDatabaseInstance();
        ServiceLocator.getInstance().removeService(DeviceItemService.TAG);
        UserInfoStore.INSTANCE.clear();

        if(AppConfig.INSTANCE.isProApp()){
            DeviceNavigator.toProLogin(true);
        }else {
            DeviceNavigator.toLogin(true);
        }

        DevicePrivacyManager.INSTANCE.clear();
        SpUtils.getInstance().putString(AppStateHolder.KEY_HOME_TAB, "");

        // 通知聚合页退出登录
        AggregatePageHelper.INSTANCE.onLogout(activity);

        // 通知小组件退出登录
        WidgetSyncManager.INSTANCE.onLogout(activity.getApplicationContext());
        // Widgets are told the user is logged out, with both flags passed as false.
        EFWidgetUtil.INSTANCE.updateLoginState(activity.getApplicationContext(), false, false);
    }


    public void updateName(String name) {
        // If there is no network, the method returns before anything is sent. No loading state was
        // posted, so there is nothing to clear.
        if (!NetworkUtils.isConnected() || NetworkUtils2.isNetworkBlocked()) {
            ToastUtils.showLong(StringUtils.getString(R.string.me_profile_set_fail_no_network));
            return;
        }

        ((UserServiceImpl) ServiceLocator.getInstance()
                .getService(UserServiceImpl.Companion.getServiceName()))
                .modifyName(name)
                .doOnSubscribe(this::onModifyNameSubscribe)
                .doFinally(this::postIdle)
                .subscribeOn(Schedulers.io())
                .to(RxLife.to(this))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onResponse(BaseResponse<Object> response) {
                        super.onResponse(response);

                        // On success the name is stored, pushed into the current user info and
                        // marked as changed. Otherwise the server message is shown.
                        if (response.isSuccess()) {
                            UserInfoStore.INSTANCE.saveName(name);
                            UserInfoResponse value = userInfoLiveData.getValue();
                            if (value != null) {
                                value.setName(name);
                                userInfoLiveData.setValue(value);
                            }
                            nameChanged.setValue(true);
                        }else {
                            ToastUtils.showShort(response.getMessage());
                        }
                        // User properties for tracking are refreshed after every response and also
                        // after a failure.
                        TrackingManager.getInstance().refreshUserProperties();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        TrackingManager.getInstance().refreshUserProperties();
                        ToastUtils.showShort(ThrowableUtils.getMessage(e));
                    }
                });
    }
}
