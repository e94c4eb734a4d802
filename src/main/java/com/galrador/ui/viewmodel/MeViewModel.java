/*
 * View model of the Me tab (MeFragment, and the binding's header dots): it loads from the cloud what
 * the tab shows and publishes each part as LiveData: the header facts with the unread push count
 * (mineCenterUiData), banners, the optional entries, the energy-report subscription and its new-report
 * flag, the demo-device entry; it stores the third-party bind state and the user's profile, and sends
 * the energy-report and demo-device actions. A failed call leaves the last value in place.
 */
package com.galrador.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galrador.base.BaseLifeViewModel;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.bean.BannerResultBean;
import com.galrador.bean.BindVirtualDeviceRequest;
import com.galrador.bean.FunctionEntranceItemBean;
import com.galrador.bean.MineCenterInfoBean;
import com.galrador.bean.MineCenterUIBean;
import com.galrador.common.bean.user.UserSubscribeStatus;
import com.galrador.common.utils.RxTransformers;
import com.galrador.common.utils.UserInfoStore;
import com.galrador.http.ApiClient;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import push.PushManager;

public class MeViewModel extends BaseLifeViewModel {
    public static final String TAG = "MeViewModel";
    /** The energy report's function id for the subscription status. */
    public static final int ENERGY_REPORT_FUNCTION = 1;

    public final MutableLiveData<MineCenterUIBean> mineCenterUiData = new MutableLiveData<>();
    private final MutableLiveData<List<BannerResultBean>> bannerListLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<FunctionEntranceItemBean>> functionEntrancesLiveData = new MutableLiveData<>();
    private final MutableLiveData<UserSubscribeStatus> subscriptionStatusLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> newReportLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> smartEntranceLiveData = new MutableLiveData<>();

    public MeViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<BannerResultBean>> getBannerListLiveData() { return bannerListLiveData; }

    public MutableLiveData<List<FunctionEntranceItemBean>> getFunctionEntrancesLiveData() { return functionEntrancesLiveData; }

    public MutableLiveData<UserSubscribeStatus> getSubscriptionStatusLiveData() { return subscriptionStatusLiveData; }

    public MutableLiveData<Boolean> getNewReportLiveData() { return newReportLiveData; }

    public MutableLiveData<Boolean> getSmartEntranceLiveData() { return smartEntranceLiveData; }

    /** Runs call and hands its data to onData when the reply is a success. */
    private <T> void load(String name, Observable<BaseResponse<T>> call, Consumer<T> onData) {
        addDisposable(call.compose(new RxTransformers.ResponseTransformer<>()).subscribe(response -> {
            if (response.isSuccess()) {
                onData.accept(response.getData());
            } else {
                LogUtils.w(TAG, name + " failed: " + response.getCode() + " " + response.getMessage());
            }
        }, error -> LogUtils.e(TAG, name + " error: " + error.getMessage())));
    }

    /** Loads the tab again (the page came back into view). */
    public void refreshData() {
        loadData();
    }

    /** The user's profile, kept in UserInfoStore for the tab's header. */
    public void loadUserInfo() {
        load("loadUserInfo", ApiClient.service().getUserInfo(), (com.galrador.common.bean.user.UserInfoResponse info) -> {
            if (info != null) {
                UserInfoStore.INSTANCE.saveUserInfo(info, info.getEmail());
            }
        });
    }

    /** The header: unread pushes, SN history, new app version. */
    public void loadData() {
        mineCenterUiData.setValue(new MineCenterUIBean(PushManager.unreadCount(), false, false));
        load("loadData", ApiClient.service().getMineCenterInfo(), (MineCenterInfoBean info) ->
                mineCenterUiData.setValue(new MineCenterUIBean(PushManager.unreadCount(),
                        info != null && info.isSnOpen(), info != null && info.isNewVersion())));
        load("loadSmartEntrance", ApiClient.service().getSmartEntrance(),
                (Boolean open) -> smartEntranceLiveData.setValue(Boolean.TRUE.equals(open)));
    }

    public void loadBanners() {
        load("loadBanners", ApiClient.service().getBanners(), bannerListLiveData::setValue);
    }

    public void loadFunctionEntrances() {
        load("loadFunctionEntrances", ApiClient.service().getFunctionEntrances(), functionEntrancesLiveData::setValue);
    }

    public void refreshSubscriptionStatus() {
        load("refreshSubscriptionStatus", ApiClient.service().getSubscriptionStatus(ENERGY_REPORT_FUNCTION),
                subscriptionStatusLiveData::setValue);
        load("loadNewReport", ApiClient.service().getEnergyReportSeen(),
                (Boolean seen) -> newReportLiveData.setValue(Boolean.TRUE.equals(seen)));
    }

    /** Keeps whether third-party devices are bound (the third-party row opens the list or the binding). */
    public void loadBindStatus() {
        load("loadBindStatus", ApiClient.service().getThirdPartyBindStatus(), (Boolean bound) ->
                SpUtils.getInstance().put(String.format("key_third_device_bind_state_%s", UserInfoStore.getUserId()),
                        Boolean.TRUE.equals(bound)));
    }

    public void markEnergyReportShown() {
        load("markEnergyReportShown", ApiClient.service().markEnergyReportShown(), data -> { });
    }

    public void clearEnergyReportPoint() {
        load("clearEnergyReportPoint", ApiClient.service().clearEnergyReportPoint(), data -> newReportLiveData.setValue(true));
    }

    public void bindVirtualDevice(BindVirtualDeviceRequest request) {
        load("bindVirtualDevice", ApiClient.service().bindVirtualDevice(request), data -> loadFunctionEntrances());
    }
}
