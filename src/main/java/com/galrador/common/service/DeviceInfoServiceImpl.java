/*
 * Wraps the app's device, system and energy HTTP endpoints as RxJava observables and keeps
 * per-user caches of device, space-system and group data in shared preferences. Most public
 * methods serialize a request bean or map to JSON, post it through ApiManager.getApi() and pass
 * the reply through RxTransformers.ResponseTransformer. The methods that skip that transformer
 * hand the raw API stream to the caller. Binding starts in bindDeviceWithUpdateUploadState, which
 * picks a legacy AES-encrypted request, a BLE-auth request or a new-server request from the auth
 * record read by getBleAuthMachineBeanWithSn. Successful binds mark the device as uploaded in
 * DeviceItemService, and failed auth binds blank the stored record. getUserBindDevices merges the
 * server's bound, shared, Matter and third-party maps into one normalized list, and every cache
 * key is prefixed with the current user key or user id, so each user reads only their own entries.
 */
package com.galrador.common.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.AppContext;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.AsyncRunner;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.base.utils.ThrowableUtils;
import com.galrador.common.bean.AddHomeAppliances;
import com.galrador.common.bean.BkDashboardBean;
import com.galrador.common.bean.BkSolarEfficiencySetBean;
import com.galrador.common.bean.CommonTimeZone;
import com.galrador.common.bean.HomeAppliancesBean;
import com.galrador.common.bean.MR521DashboardBean;
import com.galrador.common.bean.MR521DashboardRequestBean;
import com.galrador.common.bean.SystemEnergyMeterListBean;
import com.galrador.common.bean.SystemEnergyPlugListBean;
import com.galrador.common.bean.common.CommonRecordRequestParams;
import com.galrador.common.bean.common.security.DynamicSecurity;
import com.galrador.common.bean.common.space.BindDeviceData;
import com.galrador.common.bean.common.space.SpaceItem;
import com.galrador.common.bean.common.space.SpaceTypeEnum;
import com.galrador.common.bean.common.space.SystemItemBean;
import com.galrador.common.bean.common.space.SystemListResponseBean;
import com.galrador.common.bean.core.matter.MatterDeviceItem;
import com.galrador.common.bean.core.synchronous.Ap;
import com.galrador.common.bean.core.synchronous.DomainBean;
import com.galrador.common.bean.core.synchronous.GetApMeshIdBean;
import com.galrador.common.bean.core.synchronous.GetNewMeshId;
import com.galrador.common.bean.core.upgrade.PutCurrentVersion;
import com.galrador.common.bean.core.upgrade.SystemUpgradeResp;
import com.galrador.common.bean.core.upgrade.UpdateStatusBean;
import com.galrador.common.bean.core.upgrade.UpgradeBean;
import com.galrador.common.bean.device.BleAuthMachineBean;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.bean.device.DeviceRequestListBean;
import com.galrador.common.bean.device.SpaceDeviceItemBean;
import com.galrador.common.bean.device.ac305.OcppUrlDomain;
import com.galrador.common.bean.device.common.BindDeviceListResponse;
import com.galrador.common.bean.device.common.BindDeviceRequestBean;
import com.galrador.common.bean.device.common.BindDeviceResultBean;
import com.galrador.common.bean.device.common.DeviceInfoCorrectionBean;
import com.galrador.common.bean.device.common.DeviceRequest;
import com.galrador.common.bean.device.common.DeviceStatusBean;
import com.galrador.common.bean.device.common.ModifyNameRequestBean;
import com.galrador.common.bean.device.common.PrimaryAccountResp;
import com.galrador.common.bean.device.common.ResultBean;
import com.galrador.common.bean.device.common.SummaryEnergyBean;
import com.galrador.common.bean.device.common.SummaryEnergyProductTypeBean;
import com.galrador.common.bean.device.common.UnbindDeviceRequest;
import com.galrador.common.bean.device.common.UnbindThirdDeviceRequest;
import com.galrador.common.bean.device.common.dashboard.EnergyDataResp;
import com.galrador.common.bean.device.common.dashboard.PowerDataResp;
import com.galrador.common.bean.device.jt.DeviceLoctionBean;
import com.galrador.common.bean.device.mm100.UpdateDeviceSystemNameRequest;
import com.galrador.common.bean.device.mr330.ExtraBindInfoRequestBean;
import com.galrador.common.bean.device.mr330.Mr500MultiBean;
import com.galrador.common.bean.device.mr330.Mr500MultiRequestBean;
import com.galrador.common.bean.device.mr330.Mr500SingleBean;
import com.galrador.common.bean.device.mr330.Mr500SingleImpactBean;
import com.galrador.common.bean.device.mr330.Mr500SingleMainBean;
import com.galrador.common.bean.device.mr330.Mr500SingleMainRequestBean;
import com.galrador.common.bean.device.mr330.Mr500SingleRequestBean;
import com.galrador.common.bean.device.mr330.Mr500SingleRequestWithSnBean;
import com.galrador.common.bean.device.pd.BackupHistoryBean;
import com.galrador.common.bean.device.pd.BackupTotalBean;
import com.galrador.common.bean.device.smartpanel.BcLogMqBean;
import com.galrador.common.bean.device.wn.DeviceGetLineData;
import com.galrador.common.bean.device.wn.DeviceGetSavings;
import com.galrador.common.bean.device.wn.ElectricChargeBean;
import com.galrador.common.bean.device.wn.ForecastLineRequestBean;
import com.galrador.common.bean.device.wn.GetGroupBean;
import com.galrador.common.bean.device.wn.GroupBoundBean;
import com.galrador.common.bean.device.wn.GroupGetLineData;
import com.galrador.common.bean.device.wn.GroupGetSavings;
import com.galrador.common.bean.device.wn.GroupLatestPackInfoBean;
import com.galrador.common.bean.device.wn.GroupUpgradeStatusBean;
import com.galrador.common.bean.device.wn.SubscriptionStatusBean;
import com.galrador.common.bean.device.wn.TimezoneDstOffsetCommonHeadData;
import com.galrador.common.bean.device.wn.WNCommonBigData;
import com.galrador.common.bean.device.wn.WNDashboardGroupTotalData;
import com.galrador.common.bean.device.wn.WnConfigBean;
import com.galrador.common.bean.device.wn.WnDashboardCommonLine;
import com.galrador.common.bean.device.wn.WnDashboardDeviceRequestBean;
import com.galrador.common.bean.device.wn.WnDashboardDeviceRequestParams;
import com.galrador.common.bean.device.wn.WnDashboardSystemCommonHeadData;
import com.galrador.common.bean.device.wn.WnDashboardSystemRequestBean;
import com.galrador.common.bean.device.wn.WnDashboardSystemRequestParams;
import com.galrador.common.bean.device.wn.WnDashboardTotalRequestBean;
import com.galrador.common.bean.device.wn.WnDashboardTotalRequestParams;
import com.galrador.common.bean.device.wn.WnDashboardWnRequestBean;
import com.galrador.common.bean.device.wn.WnForecastCheckBean;
import com.galrador.common.bean.device.wn.WnForecastFeedBackRequestBean;
import com.galrador.common.bean.device.wn.WnForecastLineRequestBean;
import com.galrador.common.bean.device.wn.WnForecastLineResultBean;
import com.galrador.common.bean.device.wn.WnForecastResultCommonBean;
import com.galrador.common.bean.device.wn.WnForecastShowResultBean;
import com.galrador.common.bean.device.wn.WnForecastWeatherResultBean;
import com.galrador.common.bean.device.wn.WnGetBindTypeBean;
import com.galrador.common.bean.device.wn.WnGetLocationRepBean;
import com.galrador.common.bean.device.wn.WnInitParamBean;
import com.galrador.common.bean.device.wn.WnParams;
import com.galrador.common.bean.device.wn.WnSetForecastLocationSystemReqBean;
import com.galrador.common.bean.device.wn.WnSetLocationRepBean;
import com.galrador.common.bean.device.wn.WnSetLocationSnReqBean;
import com.galrador.common.bean.device.wn.WnSetLocationSystemReqBean;
import com.galrador.common.bean.device.wn.WnSetLocationV2ReqBean;
import com.galrador.common.bean.device.wn.WnShowMeterBean;
import com.galrador.common.bean.pro.UpgradeProgressBean;
import com.galrador.common.bean.tou.TouSavingRequestBean;
import com.galrador.common.bean.user.UserSubscribeStatus;
import com.galrador.common.room.DeviceItemService;
import com.galrador.common.utils.AesHelper;
import com.galrador.common.utils.BindModeHelper;
import com.galrador.common.utils.EventBusUtil;
import com.galrador.common.utils.RxTransformers;
import com.galrador.common.utils.SpaceConfigHelper;
import com.galrador.common.utils.UserInfoStore;
import com.galrador.matter.MatterUtils;
import com.galrador.widget.efdevicecard.bean.EFDeviceTOUChargeHistoryResponse;
import com.galrador.widget.efdevicecard.bean.EFDeviceTOUChargeSummaryResponse;
import com.google.gson.reflect.TypeToken;

import config.AppConfig;

import device.DeviceModelChecker;
import device.DeviceNameUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

import api.ApiManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import session.AppSession;
import session.UserSession;

/**
 * Description: 设备实现
 */
public class DeviceInfoServiceImpl implements LogReporter {

    /**
     * Log tag used by every LogUtils call in this class that takes one.
     */
    public static final String TAG = "DeviceInfoServiceImpl";

    /**
     * Picks the bind request from two facts: whether a complete BLE auth record is stored for the
     * SN, and whether BindModeHelper reports new-server binding. With no record and no new-server
     * mode, the call goes to the legacy encrypted bind using the caller's own record time.
     * Otherwise a DeviceRequest is built and sent either to the new-server endpoint or to the
     * BLE-auth endpoint. For example, a device with a stored record but no new-server mode ends in
     * bindDeviceWithBleAuth.
     */
    public Observable<BindDeviceResultBean> bindDeviceWithUpdateUploadState(DeviceListItemBean currentRequest, String ssid, int connectionType) {
        BleAuthMachineBean bleAuthMachineBean = getBleAuthMachineBeanWithSn(currentRequest.getSn());
        if (bleAuthMachineBean == null && !BindModeHelper.INSTANCE.isNewServerBind(currentRequest)) {
            return bindDeviceWithRes(currentRequest.getSn(), currentRequest.getDeviceName(), currentRequest.getCpuId(), currentRequest.getBindType(), currentRequest.getRecordTime());
        }
        // These stay empty strings when a new-server bind has no stored auth record, because only
        // a non-null record fills the three fields below.
        String randomCode = "";
        String deviceHashCod = "";
        String timestampStr = "";
        if (bleAuthMachineBean != null) {
            randomCode = bleAuthMachineBean.getRandomCode();
            deviceHashCod = bleAuthMachineBean.getSignatureDigest();
            // The stored numeric timestamp is sent as its decimal string.
            timestampStr = String.valueOf(bleAuthMachineBean.getTimeStamp());
        }
        // Only the two non-legacy paths fill in a default name here; fillDefaultName writes it
        // into currentRequest, which the next lines copy into the request.
        if (TextUtils.isEmpty(currentRequest.getDeviceName())) {
            DeviceNameUtils.fillDefaultName(currentRequest);
        }
        DeviceRequest deviceRequest = new DeviceRequest();
        deviceRequest.setSn(currentRequest.getSn());
        deviceRequest.setDeviceName(currentRequest.getDeviceName());
        deviceRequest.setBindType(currentRequest.getBindType());
        deviceRequest.setCpuid(currentRequest.getCpuId());
        // The record time is taken at this moment instead of from currentRequest, unlike the
        // legacy path, which forwards the caller's value.
        deviceRequest.setRecordTime(System.currentTimeMillis());
        deviceRequest.setUserId(UserInfoStore.INSTANCE.getUserId());
        deviceRequest.setRandomCode(randomCode);
        deviceRequest.setDeviceHashCode(deviceHashCod);
        deviceRequest.setTimestamp(timestampStr);
        if (BindModeHelper.INSTANCE.isNewServerBind(currentRequest)) {
            // SSID and connection type are set only for the new-server request; the BLE-auth
            // request leaves them unset.
            deviceRequest.setSSID(ssid);
            deviceRequest.setConnectionType(connectionType);
            return bindDeviceWithNewServer(deviceRequest);
        } else {
            return bindDeviceWithBleAuth(deviceRequest);
        }
    }

    /**
     * Posts the BLE-auth bind and checks the business code after the ResponseTransformer. Code "0"
     * marks the device as uploaded. Any other code overwrites the stored auth record for this user
     * and SN with an empty string, so getBleAuthMachineBeanWithSn returns null for it afterwards
     * and the next bind of that SN takes the legacy or new-server path.
     */
    private Observable<BindDeviceResultBean> bindDeviceWithBleAuth(DeviceRequest deviceRequest) {
        return ApiManager.getApi()
                .bindDeviceWithBleAuth(deviceRequest)
                .compose(new RxTransformers.ResponseTransformer<>())
                .flatMap(data -> {
                    if (!TextUtils.equals("0", data.getCode())) {
                        // Same key layout that getBleAuthMachineBeanWithSn reads: user key, then
                        // the fixed infix, then the SN.
                        String authKey = UserInfoStore.INSTANCE.getUserKey() + "_auth_machine_secret_" + deviceRequest.getSn();
                        SpUtils.getInstance().putString(authKey, "");
                    } else {
                        updateDeviceUploadState(deviceRequest.getSn());
                    }
                    // The response is re-emitted unchanged, so subscribers see the failing code as
                    // well as a success.
                    return Observable.just(data);
                });
    }

    /**
     * Mirrors bindDeviceWithBleAuth against the new-server endpoint: on a non-zero code it blanks
     * the stored auth record, and on code "0" it marks the device as uploaded.
     */
    private Observable<BindDeviceResultBean> bindDeviceWithNewServer(DeviceRequest deviceRequest) {
        return ApiManager.getApi().bindDeviceWithNewServer(deviceRequest)
                .compose(new RxTransformers.ResponseTransformer<>())
                .flatMap(data -> {
                    if (!TextUtils.equals("0", data.getCode())) {
                        String authKey = UserInfoStore.INSTANCE.getUserKey() + "_auth_machine_secret_" + deviceRequest.getSn();
                        SpUtils.getInstance().putString(authKey, "");
                    } else {
                        updateDeviceUploadState(deviceRequest.getSn());
                    }
                    return Observable.just(data);
                });
    }

    //绑定设备
    private Observable<BindDeviceResultBean> bindDeviceWithRes(String sn, String deviceName,
                                                               String cpuId, int bindType, long recordTime) {
        // Legacy bind. The request bean is AES-encrypted by AesHelper and wrapped as a {"data":
        // cipher} JSON body. On a 7060 answer, the first flatMap refreshes the key and the second
        // re-encrypts the same bean and sends it once more. Every other code takes the else branch
        // of the second step, which marks the device as uploaded. The ResponseTransformer runs
        // last, so it sees the final code from either the first call or the retry.
        LogUtils.debug(TAG, "bindDevice start!");
        BindDeviceRequestBean bindDeviceRequestBean = new BindDeviceRequestBean();
        bindDeviceRequestBean.setSn(sn);
        bindDeviceRequestBean.setDeviceName(deviceName);
        bindDeviceRequestBean.setBindType(bindType);
        bindDeviceRequestBean.setCpuId(cpuId);
        bindDeviceRequestBean.setRecordTime(recordTime);
        bindDeviceRequestBean.setUserId(UserInfoStore.INSTANCE.getUserId());
        // The bean itself is kept, so step two can encrypt it again after the key refresh.
        String dataJson = AesHelper.Companion.encryptBean(bindDeviceRequestBean);
        Map<String, String> requestBodyMap = new HashMap<>();
        requestBodyMap.put("data", dataJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(requestBodyMap));
        return ApiManager.getApi()
                .bindDevice(requestBody)
                .flatMap(
                        (Function<BindDeviceResultBean, ObservableSource<BindDeviceResultBean>>) data -> {
                            LogUtils.debug(TAG, "bindDevice step1 response code = " + data.getCode());
                            // The code is compared as a string against "7060". ignoreElements
                            // discards whatever refreshKey emits, and andThen holds back the
                            // original response until the refresh completes, so the retry below
                            // always runs after the refresh.
                            if (data.getCode().equals(String.valueOf(7060))) {
                                return AesHelper.Companion.refreshKey(true).ignoreElements()
                                        .andThen(Observable.just(data));
                            } else {
                                return Observable.just(data);
                            }
                        }
                ).flatMap(new Function<BindDeviceResultBean, ObservableSource<BindDeviceResultBean>>() {
                    @Override
                    public ObservableSource<BindDeviceResultBean> apply(BindDeviceResultBean data) {
                        LogUtils.debug(TAG, "bindDevice step2");
                        // 返回 7060 时重新加密数据并再次绑定
                        if (data.getCode().equals(String.valueOf(7060))) {
                            LogUtils.debug(TAG, "bindDevice step2 reBind");
                            // Encrypted again because dataJson was produced before refreshKey ran.
                            String jsonStrNew = AesHelper.Companion.encryptBean(bindDeviceRequestBean);
                            Map<String, String> requestBodyMap1 = new HashMap<>();
                            requestBodyMap1.put("data", jsonStrNew);
                            RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(requestBodyMap1));
                            return ApiManager.getApi().bindDevice(requestBody1)
                                    .map(new Function<BindDeviceResultBean, BindDeviceResultBean>() {
                                        @Override
                                        public BindDeviceResultBean apply(BindDeviceResultBean data1) {
                                            // The retry's code, message and data are copied into
                                            // the first response object, so downstream sees one
                                            // response that carries the retry outcome;
                                            // concatenating with an empty string stores the code
                                            // as text.
                                            data.setCode(data1.getCode() + "");
                                            data.setMessage(data1.getMessage());
                                            data.setData(data1.getData());
                                            LogUtils.debug(TAG, "bindDevice step2 reBind result = " + data.getCode());
                                            // Only a retry answering "0" marks the device as
                                            // uploaded; a second 7060 or any other code is passed
                                            // on with no further retry.
                                            if (TextUtils.equals(data1.getCode(), "0")) {
                                                updateDeviceUploadState(sn);
                                            }
                                            return data;
                                        }
                                    });
                        } else {
                            LogUtils.debug(TAG, "bindDevice step2 success");
                            updateDeviceUploadState(sn);
                            return Observable.just(data);
                        }
                    }
                })
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Looks up DeviceItemService in the ServiceLocator by its TAG and flags the SN as uploaded.
     * Callers reach it after a "0" bind reply, or in the legacy path after a first reply other
     * than 7060.
     */
    private void updateDeviceUploadState(String sn) {
        DeviceItemService deviceItemService = (DeviceItemService) ServiceLocator.getInstance().getService(DeviceItemService.TAG);
        deviceItemService.updateDeviceUploadState(sn, true);
    }


    /**
     * 将设备添加到系统
     *
     * @param data                要添加的设备
     * @param currentSelectDevice currentSelectDevice
     * @return observable
     */
    public Observable<String> addDeviceToSystem(List<DeviceListItemBean> data, GroupBoundBean currentSelectDevice) {
        // Builds the full relation list for the system: the SNs of the new devices first, then the
        // SNs already related to the selected system. For data [A, B] and an existing list [C],
        // the bean is posted with [A, B, C], and duplicates are kept. The selected bean is changed
        // in place before serialization, so the caller's object keeps the merged list.
        List<String> currentIds = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                String sn = data.get(i).getSn();
                currentIds.add(sn);
            }
        }
        if (currentSelectDevice != null) {
            List<String> relationSnList = currentSelectDevice.getRelationSnList();
            if (relationSnList != null) {
                currentIds.addAll(relationSnList);
            }
        }
        currentSelectDevice.setRelationSnList(currentIds);
        String currentJson = GsonUtils.toJson(currentSelectDevice);
        LogUtils.debug(TAG, "addDeviceToSystem currentSelectJson:" + currentJson);
        RequestBody requestBodyCurrent = RequestBody.create(MediaType.parse("application/json"), currentJson);
        return ApiManager.getApi().addDeviceToSystem(requestBodyCurrent)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Adds several devices to the user with the same two-step 7060 handling as the legacy bind.
     * The whole list is AES-encrypted into a {"data": ...} body. A 7060 answer refreshes the key
     * before the response moves on, and the second step re-encrypts the list and posts it again.
     * The raw reply carries an int code, which is copied as a string into a ResultBean so the
     * second step can compare it with "7060".
     */
    public Observable<ResultBean> addToUserDeviceWithAes(List<DeviceRequest> addDevices) {
        LogUtils.debug(TAG, "addToUserDevice start!");
        String jsonStr = AesHelper.Companion.encryptList(addDevices);
        Map<String, String> requestBodyMap = new HashMap<>();
        requestBodyMap.put("data", jsonStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(requestBodyMap));
        return ApiManager.getApi()
                .addToUserDevice(requestBody)
                .flatMap(
                        data -> {
                            LogUtils.debug(TAG, "addToUserDevice step1 response code = " + data.getCode());
                            ResultBean resultBean = new ResultBean();
                            resultBean.setCode(String.valueOf(data.getCode()));
                            resultBean.setMessage(data.getMessage());
                            // Integer comparison here; the second step repeats the check on the
                            // string copy held in the ResultBean.
                            if (data.getCode() == 7060) {
                                return AesHelper.Companion.refreshKey(true).ignoreElements()
                                        .andThen(Observable.just(resultBean));
                            } else {
                                return Observable.just(resultBean);
                            }
                        }
                ).flatMap(new Function<ResultBean, ObservableSource<ResultBean>>() {
                    @Override
                    public ObservableSource<ResultBean> apply(ResultBean data) {
                        LogUtils.debug(TAG, "addToUserDevice step2");
                        // 返回 7060 时重新加密数据并再次添加
                        if (data.getCode().equals(String.valueOf(7060))) {
                            LogUtils.debug(TAG, "addToUserDevice step2 reAdd");
                            // Encrypted again from addDevices, because the earlier body was made
                            // before the key refresh.
                            String jsonStr = AesHelper.Companion.encryptList(addDevices);
                            Map<String, String> requestBodyMap1 = new HashMap<>();
                            requestBodyMap1.put("data", jsonStr);
                            RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json"),
                                    GsonUtils.toJson(requestBodyMap1));
                            return ApiManager.getApi()
                                    .addToUserDevice(requestBody1)
                                    .map(data1 -> {
                                        // Unlike the bind retry, no upload state changes here, and
                                        // only code and message are copied, so the ResultBean
                                        // carries no data from either call.
                                        data.setCode(data1.getCode() + "");
                                        data.setMessage(data1.getMessage());
                                        LogUtils.debug(TAG, "addToUserDevice step2 reAdd result = " + data.getCode());
                                        return data;
                                    });
                        } else {
                            LogUtils.debug(TAG, "addToUserDevice step2 success");
                            return Observable.just(data);
                        }
                    }
                })
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Posts the plain request list, with no AES wrapping and no retry, and turns the reply into a
     * ResultBean after the ResponseTransformer. A returned string list becomes an Object array in
     * data. A null or empty list leaves data at ResultBean's default.
     */
    public Observable<ResultBean> addToUserDeviceWithV2(List<DeviceRequest> addDevices) {
        return ApiManager.getApi().addToUserDeviceWithV2(addDevices)
                .compose(new RxTransformers.ResponseTransformer<>())
                .map(data -> {
                    LogUtils.debug(TAG, "addToUserDeviceWithV2 success");
                    ResultBean resultBean = new ResultBean();
                    resultBean.setCode(String.valueOf(data.getCode()));
                    resultBean.setMessage(data.getMessage());
                    List<String> tempList = data.getData();
                    if (tempList != null && !tempList.isEmpty()) {
                        resultBean.setData(tempList.toArray());
                    }
                    return resultBean;
                });
    }

    /**
     * Turns the server's Matter map into device-list items under the same map keys, skipping
     * entries that MatterUtils marks as hidden by vendor and product id. Each item takes the node
     * id as its SN, the fixed product type 2999999, device source 3, request type 4 and
     * isShareDevice 0, and keeps the original MatterDeviceItem. The map key and the item's SN can
     * differ, so getUserBindDevices classifies by key but keeps the item SN.
     */
    private Map<String, DeviceListItemBean> parseMatterToDeviceListItem(Map<String, MatterDeviceItem> matter) {
        Map<String, DeviceListItemBean> matterItem = new HashMap<>();
        for (String matterSn : matter.keySet()) {
            MatterDeviceItem item = matter.get(matterSn);
            if (MatterUtils.isHiddenDevice(item.getVendorId(), item.getProductId())) {
                continue;
            }
            DeviceListItemBean tempItem = new DeviceListItemBean();
            tempItem.setSn(item.getNodeId());
            tempItem.setDeviceName(item.getDeviceName());
            tempItem.setDeviceSource(3);
            tempItem.setIsShareDevice(0);
            tempItem.setOnline(item.getOnline());
            tempItem.setMatter(true);
            tempItem.setProductType(2999999);
            tempItem.setRequestType(4);
            tempItem.setMatterItem(item);
            matterItem.put(matterSn, tempItem);
        }
        return matterItem;
    }

    /**
     * Wraps the type string in CommonRecordRequestParams and returns the Boolean response after
     * the shared transformer.
     */
    public Observable<BaseResponse<Boolean>> queryCommonRecord(String type) {
        CommonRecordRequestParams params = new CommonRecordRequestParams(type);
        return ApiManager.getApi()
                .queryCommonRecord(params)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * The four mr500 calls follow one pattern: serialize the request bean with Gson, log the JSON
     * under TAG, post it as an application/json body and apply the ResponseTransformer. Only the
     * bean type and the endpoint differ.
     */
    public Observable<Mr500SingleBean> mr500Single(Mr500SingleRequestBean data) {
        String dataJson = GsonUtils.toJson(data);
        LogUtils.debug(TAG, "mr500Single:" + dataJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().mr500Single(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Same pattern as mr500Single, using the multi request bean and endpoint.
     */
    public Observable<Mr500MultiBean> mr500Multi(Mr500MultiRequestBean data) {
        String dataJson = GsonUtils.toJson(data);
        LogUtils.debug(TAG, "mr500Multi:" + dataJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().mr500Multi(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Same pattern, using the single-main request bean and endpoint.
     */
    public Observable<Mr500SingleMainBean> mr500SingleMain(Mr500SingleMainRequestBean data) {
        String dataJson = GsonUtils.toJson(data);
        LogUtils.debug(TAG, "mr500SingleMain:" + dataJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().mr500SingleMain(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Same pattern, but the only one of the four that takes the request-with-SN bean.
     */
    public Observable<Mr500SingleImpactBean> mr500SingleImpact(Mr500SingleRequestWithSnBean data) {
        String dataJson = GsonUtils.toJson(data);
        LogUtils.debug(TAG, "mr500SingleImpact:" + dataJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().mr500SingleImpact(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * The SN is passed straight to the API method, with no JSON body built here.
     */
    public Observable<WnConfigBean> getWnConfig(String sn) {
        return ApiManager.getApi().getWnConfig(sn)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * gourdId is passed through unchanged; the feedback call below returns the same bean type.
     */
    public Observable<WnForecastCheckBean> wnForecastCheck(int gourdId) {
        return ApiManager.getApi().wnForecastCheck(gourdId)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Serializes the feedback bean and posts it; the reply is parsed as the same
     * WnForecastCheckBean that wnForecastCheck returns.
     */
    public Observable<WnForecastCheckBean> wnForecastFeedback(WnForecastFeedBackRequestBean bean) {
        String dataJson = GsonUtils.toJson(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().wnForecastFeedback(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * The agree, agree-status and close calls take no arguments and differ only in endpoint; all
     * three return WnForecastResultCommonBean.
     */
    public Observable<WnForecastResultCommonBean> wnAgreePolicy() {
        return ApiManager.getApi().wnAgreePolicy()
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<WnForecastResultCommonBean> wnGetAgreePolicyStatus() {
        return ApiManager.getApi().wnGetAgreePolicyStatus()
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<WnForecastResultCommonBean> wnClosePowerForecastStatus() {
        return ApiManager.getApi().wnClosePowerForecastStatus()
                .compose(new RxTransformers.ResponseTransformer<>());
    }


    /**
     * Start and end times are forwarded as the caller's strings with no parsing or validation
     * here.
     */
    public Observable<WnForecastWeatherResultBean> wnGetWeather(int gourdId, String startTime, String endTime) {
        return ApiManager.getApi().wnGetWeather(gourdId, startTime, endTime)
                .compose(new RxTransformers.ResponseTransformer<>());
    }


    /**
     * Sends the SN, the phone's default time zone ID (for example "Europe/Berlin") and the fixed
     * third value 1 to the initialization endpoint. The JSON is logged before it is posted.
     */
    public Observable<ResultBean> wnInitialization(String sn) {
        String timeZoneId = TimeZone.getDefault().getID();
        WnInitParamBean requestBean = new WnInitParamBean(sn, timeZoneId, 1);
        String dataJson = GsonUtils.toJson(requestBean);
        LogUtils.debug(TAG, "wnInitialization:" + dataJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().wnInitialization(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * The system number is forwarded unchanged, and the BaseResponse wrapper still passes through
     * the transformer.
     */
    public Observable<BaseResponse<SystemUpgradeResp>> getSystemUpgradeInfo(String systemNo) {
        return ApiManager.getApi().getSystemUpgradeInfo(systemNo)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * The MAC is logged before the lookup so mesh-id requests can be traced.
     */
    public Observable<GetApMeshIdBean> getApMeshId(String mac) {
        LogUtils.debug(TAG, "getApMeshId mac:" + mac);
        return ApiManager.getApi().getApMeshId(mac)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Builds a ModifyNameRequestBean with type fixed to 1 and hands it to modifyName, which
     * applies the ResponseTransformer.
     */
    public Observable<ResultBean> modifyNameWithHttp(String sn, String deviceName) {
        ModifyNameRequestBean modifyNameRequestBean = new ModifyNameRequestBean();
        modifyNameRequestBean.setSn(sn);
        modifyNameRequestBean.setType(1);
        modifyNameRequestBean.setName(deviceName);
        return modifyName(modifyNameRequestBean);
    }

    /**
     * Builds DeviceListItemBeans for one space from SpaceDeviceItemBeans, with much of the
     * normalization that getUserBindDevices applies to server devices. Null Integer fields become
     * 0, single-model products get model 1, the BLE SN is derived, empty names get a default, and
     * every item gets add state 5, CPU id "http" and the uploaded flag. Config state is also
     * written to shared preferences for some product families. The output keeps the input order,
     * and the input list must be non-null.
     */
    @NonNull
    private static List<DeviceListItemBean> convertDeviceListItemBeanList(
            String spaceId, @SpaceTypeEnum int spaceType, List<SpaceDeviceItemBean> spaceDeviceItemBeanList) {
        String email = UserInfoStore.getEmail();
        List<DeviceListItemBean> deviceItemList = new ArrayList<>();
        for (SpaceDeviceItemBean spaceDeviceItemBean : spaceDeviceItemBeanList) {
            DeviceListItemBean deviceItemBean = new DeviceListItemBean();
            deviceItemBean.setSpaceType(spaceType);
            deviceItemBean.setSpaceId(spaceId);
            deviceItemBean.setEmail(email);
            deviceItemBean.setSn(spaceDeviceItemBean.getSn());
            // A null product type becomes 0 and is used as such in every model check below.
            int productType = spaceDeviceItemBean.getProductType() == null ? 0 : spaceDeviceItemBean.getProductType();
            // Single-model products always get model 1, whatever the server sent.
            if (DeviceModelChecker.isSingleModelProduct(productType) || DeviceModelChecker.isSingleModelSeriesProduct(productType)) {
                deviceItemBean.setModel(1);
            } else {
                deviceItemBean.setModel(spaceDeviceItemBean.getModel() == null ? 0 : spaceDeviceItemBean.getModel());
            }
            deviceItemBean.setProductType(productType);
            deviceItemBean.setSn(spaceDeviceItemBean.getSn());
            String sn = deviceItemBean.getSn();
            // needsBleSnMapping decides whether mapping applies. A 16-character SN is used as the
            // BLE SN directly, any other length goes through toBleSn with the product type, and
            // SNs that need no mapping are copied unchanged.
            if (DeviceModelChecker.needsBleSnMapping(sn)) {
                if (sn.length() == 16) {
                    deviceItemBean.setBleSn(sn);
                } else {
                    deviceItemBean.setBleSn(DeviceModelChecker.toBleSn(deviceItemBean.getProductType(), sn));
                }
            } else {
                deviceItemBean.setBleSn(sn);
            }
            deviceItemBean.setDeviceName(spaceDeviceItemBean.getDeviceName());
            String deviceName = spaceDeviceItemBean.getDeviceName();
            // nameSource records where the name came from: 1 for a default built from product
            // type, model and SN, 2 for the server's name.
            if (TextUtils.isEmpty(deviceName)) {
                deviceItemBean.setNameSource(1);
                deviceItemBean.setDeviceName(DeviceNameUtils.getDefaultName(productType, deviceItemBean.getModel(), sn));
            } else {
                deviceItemBean.setNameSource(2);
                deviceItemBean.setDeviceName(deviceName);
            }
            // A null or false online flag counts as offline (0), and connected mirrors online ==
            // 1.
            deviceItemBean.setOnline(Boolean.TRUE.equals(spaceDeviceItemBean.getOnline()) ? 1 : 0);
            deviceItemBean.setConnected(deviceItemBean.getOnline() == 1);
            deviceItemBean.setSsid(EventBusUtil.getWifiSsid(AppContext.getContext()));
            // Request type: a null deviceType or deviceType 1 always gives 4, and other device
            // types give 4 only when online, else 0. For example, deviceType 2 while offline
            // yields 0.
            if (spaceDeviceItemBean.getDeviceType() == null) {
                deviceItemBean.setRequestType(4);
            } else {
                if (spaceDeviceItemBean.getDeviceType() == 1) {
                    deviceItemBean.setRequestType(4);
                } else {
                    deviceItemBean.setRequestType(deviceItemBean.getOnline() == 1 ? 4 : 0);
                }
            }
            // Nullable server integers default to 0 so later int comparisons never unbox null.
            deviceItemBean.setProductSkuId(spaceDeviceItemBean.getProductSkuId() == null ? 0 : spaceDeviceItemBean.getProductSkuId());
            deviceItemBean.setDeviceFlag(spaceDeviceItemBean.getDeviceFlag() == null ? 0 : spaceDeviceItemBean.getDeviceFlag());
            deviceItemBean.setSystemNo(spaceDeviceItemBean.getSystemNo());
            Integer isParallel = spaceDeviceItemBean.isParallel();
            deviceItemBean.setIsParallel(isParallel == null ? 0 : isParallel);
            deviceItemBean.setProductLogoUrl(spaceDeviceItemBean.getProductLogoUrl());
            deviceItemBean.setThirdPlatformLogoUrl(spaceDeviceItemBean.getThirdPlatformLogoUrl());
            deviceItemBean.setCreateTime(spaceDeviceItemBean.getCreateTime());
            //matter 设备 添加 matterItem
            deviceItemBean.setMatterItem(spaceDeviceItemBean.getMatterDeviceItem());
            deviceItemBean.setDormancy(false);
            deviceItemBean.setChargeStatus(0);
            deviceItemBean.setCharge(false);
            // Fixed values for server-provided items: add state 5, CPU id "http" and config state
            // 0.
            deviceItemBean.setAddState(5);
            deviceItemBean.setCpuId("http");
            deviceItemBean.setConfigState(0);
            // For connected SP and PD303 devices, the config state is stored under a
            // family-specific key prefix followed by the SN.
            if (deviceItemBean.isConnected()) {
                if (DeviceModelChecker.isSpDevice(productType)) {
                    SpUtils.getInstance().putInt("sp_key_cfg_sta" + deviceItemBean.getSn(), deviceItemBean.getConfigState());
                }
                if (DeviceModelChecker.isPd303Device(productType)) {
                    SpUtils.getInstance().putInt("pd303_key_cfg_sta" + deviceItemBean.getSn(), deviceItemBean.getConfigState());
                }
            }
            // MM100 devices in a space whose type is not -1 store the config state that
            // SpaceConfigHelper derives from the space type, under "m10_key_cfg_sta" plus the SN.
            // Otherwise a non-zero item config state is stored under the same key.
            if (DeviceModelChecker.isMm100Device(productType) || DeviceModelChecker.isMm100SeriesDevice(productType)) {
                if (deviceItemBean.getSpaceType() != -1) {
                    int config = SpaceConfigHelper.INSTANCE.getConfigState(deviceItemBean.getSpaceType());
                    LogUtils.debug(TAG, "UserSpaceDto mm100 config: " + config);
                    SpUtils.getInstance().putInt("m10_key_cfg_sta" + deviceItemBean.getSn(), config);
                } else {
                    if (deviceItemBean.getConfigState() != 0) {
                        SpUtils.getInstance().putInt("m10_key_cfg_sta" + deviceItemBean.getSn(), deviceItemBean.getConfigState());
                    }
                }
                LogUtils.debug(TAG, "UserSpaceDto getChargeStatus: " + deviceItemBean.getChargeStatus());
                // Charging is derived as chargeStatus == 2.
                deviceItemBean.setCharge(deviceItemBean.getChargeStatus() == 2);
            }
            deviceItemBean.setUpload(true);
            deviceItemList.add(deviceItemBean);
        }
        return deviceItemList;
    }

    /**
     * Shared by modifyNameWithHttp; posts the bean object to the API method directly and applies
     * the ResponseTransformer.
     */
    private Observable<ResultBean> modifyName(ModifyNameRequestBean modifyNameRequestBean) {
        return ApiManager.getApi().modifyName(modifyNameRequestBean)
                .compose(new RxTransformers.ResponseTransformer<>());
    }


    /**
     * Location lookup by device id; deviceProperties is logged and forwarded unchanged together
     * with the product type.
     */
    public Observable<WnGetLocationRepBean> wnGetSnLocation(String id, int productType,String deviceProperties) {
        LogUtils.debug(TAG, "deviceProperties:" + deviceProperties);
        return ApiManager.getApi().wnGetSnLocation(id, productType,deviceProperties)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * System-level counterpart of wnGetSnLocation, keyed by groupId.
     */
    public Observable<WnGetLocationRepBean> wnGetSystemLocation(int groupId, int productType,String deviceProperties) {
        LogUtils.debug(TAG, "deviceProperties:" + deviceProperties);
        return ApiManager.getApi().wnGetSystemLocation(groupId, productType,deviceProperties)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Both wnSetLocation overloads post to the same wnSetLocation endpoint. Only the serialized
     * bean differs: SN-based here, system-based in the next overload.
     */
    public Observable<WnSetLocationRepBean> wnSetLocation(WnSetLocationSnReqBean wnSetLocationMapSnReqBean) {
        String dataJson = GsonUtils.toJson(wnSetLocationMapSnReqBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().wnSetLocation(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<WnSetLocationRepBean> wnSetLocation(WnSetLocationSystemReqBean wnSetLocationSystemReqBean) {
        String dataJson = GsonUtils.toJson(wnSetLocationSystemReqBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().wnSetLocation(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * The V2 overloads mirror wnSetLocation on the V2 endpoint and parse the reply into the V2
     * request bean type.
     */
    public Observable<WnSetLocationV2ReqBean> wnSetLocationV2(WnSetLocationSnReqBean wnSetLocationMapSnReqBean) {
        String dataJson = GsonUtils.toJson(wnSetLocationMapSnReqBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().wnSetLocationV2(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<WnSetLocationV2ReqBean> wnSetLocationV2(WnSetLocationSystemReqBean wnSetLocationSystemReqBean) {
        String dataJson = GsonUtils.toJson(wnSetLocationSystemReqBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().wnSetLocationV2(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Forecast location is posted to the same wnSetLocation endpoint as the plain location
     * setters; only the bean layout differs.
     */
    public Observable<WnSetLocationRepBean> wnSetForecastLocation(WnSetForecastLocationSystemReqBean wnSetForecastLocationSystemReqBean) {
        String dataJson = GsonUtils.toJson(wnSetForecastLocationSystemReqBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().wnSetLocation(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * gourdId is forwarded unchanged to read the bind type.
     */
    public Observable<WnGetBindTypeBean> wnGetBindType(int gourdId) {
        return ApiManager.getApi().wnGetBindType(gourdId)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * bindType must already be JSON text; it is posted as the body as is, with no Gson
     * serialization.
     */
    public Observable<WnShowMeterBean> wnCreateBindDeviceType(String bindType) {
        LogUtils.debug(TAG, "wnCreateBindDeviceType:" + bindType);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), bindType);
        return ApiManager.getApi().wnCreateBindDeviceType(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * groupId is forwarded unchanged to read the meter display state.
     */
    public Observable<WnShowMeterBean> wnShowMeter(int groupId) {
        return ApiManager.getApi().wnShowMeter(groupId)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Reads the forecast show state for groupId through the shared transformer.
     */
    @NotNull
    public Observable<WnForecastShowResultBean> wnGetPowerForecastStatus(int groupId) {
        return ApiManager.getApi().wnGetPowerForecastStatus(groupId)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Returns the group bean that cacheGroupBean and getGroupBeanFromCache store and read.
     */
    public Observable<GetGroupBean> getGroup() {
        return ApiManager.getApi().getGroup()
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Deletes by groupId and returns the server's string result after the transformer.
     */
    public Observable<String> deleteGroup(int groupId) {
        return ApiManager.getApi().deleteGroup(groupId)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<GroupUpgradeStatusBean> groupUpgradeStatus(int groupId) {
        return ApiManager.getApi().groupUpgradeStatus(groupId)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Like wnCreateBindDeviceType, type must already be JSON text and is posted unchanged.
     */
    public Observable<String> groupUpgrade(String type) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), type);
        return ApiManager.getApi().groupUpgrade(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * The group and device line and savings queries each serialize their bean, log it and post it.
     * groupGetSavings and deviceGetSavings share the getSavings endpoint and differ only in the
     * bean they send.
     */
    public Observable<WNCommonBigData> groupGetLineData(GroupGetLineData groupGetLineData) {
        String dataJson = GsonUtils.toJson(groupGetLineData);
        LogUtils.debug(TAG, "groupGetLineData:" + dataJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().groupGetLineData(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Group savings go to the same endpoint as deviceGetSavings; the GroupGetSavings bean tells
     * them apart.
     */
    public Observable<WNCommonBigData> groupGetSavings(GroupGetSavings groupGetSavings) {
        String dataJson = GsonUtils.toJson(groupGetSavings);
        LogUtils.debug(TAG, "groupGetSavings:" + dataJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().getSavings(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Group summary keyed only by groupId, with no time range.
     */
    public Observable<WNCommonBigData> groupGetSummary(int groupId) {
        return ApiManager.getApi().groupGetSummary(groupId)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<GroupLatestPackInfoBean> getLatestPackInfo(int groupId) {
        return ApiManager.getApi().getLatestPackInfo(groupId)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Always asks for the fixed key name "APP_SECURITY_KEY"; nothing comes from the caller.
     */
    public Observable<BaseResponse<DynamicSecurity>> getDynamicSecurity() {
        return ApiManager.getApi().getDynamicSecurity("APP_SECURITY_KEY")
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Device-level counterpart of groupGetSummary, keyed by SN.
     */
    public Observable<WNCommonBigData> deviceGetSummary(String sn) {
        return ApiManager.getApi().deviceGetSummary(sn)
                .compose(new RxTransformers.ResponseTransformer<>());
    }


    /**
     * Device-level counterpart of groupGetLineData on its own endpoint.
     */
    public Observable<WNCommonBigData> deviceGetLineData(DeviceGetLineData deviceGetLineData) {
        String dataJson = GsonUtils.toJson(deviceGetLineData);
        LogUtils.debug(TAG, "deviceGetLineData:" + dataJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().deviceGetLineData(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Device savings share the getSavings endpoint with groupGetSavings.
     */
    public Observable<WNCommonBigData> deviceGetSavings(DeviceGetSavings deviceGetSavings) {
        String dataJson = GsonUtils.toJson(deviceGetSavings);
        LogUtils.debug(TAG, "deviceGetSavings:" + dataJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().getSavings(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Electricity charge for a group, keyed by groupId.
     */
    public Observable<ElectricChargeBean> getElectricCharge(int groupId) {
        return ApiManager.getApi().getElectricCharge(groupId)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * The caller's map is serialized as the whole body, so its keys become the JSON field names as
     * given.
     */
    public Observable<SubscriptionStatusBean> getSubscriptionStatus(HashMap<String, Object> map) {
        String dataJson = GsonUtils.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().getSubscriptionStatus(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Sends {"id", "status"} and rebuilds the reply into a new DeviceInfoCorrectionBean holding
     * only code and message, before the transformer runs, so no payload from the raw reply is
     * passed on.
     */
    public Observable<DeviceInfoCorrectionBean> updateInfoCorrect(String id, int status) {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("id", id);
        objectMap.put("status", status);
        String dataJson = GsonUtils.toJson(objectMap).toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi()
                .updateInfoCorrect(requestBody)
                .map(resp -> {
                    DeviceInfoCorrectionBean at = new DeviceInfoCorrectionBean();
                    at.setCode(resp.getCode());
                    at.setMessage(resp.getMessage());
                    return at;
                })
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * 获取电表列表
     *
     * @param systemNo systemNo
     */
    public Observable<BaseResponse<SystemEnergyMeterListBean>> getMeterList(String systemNo) {
        // getMeterList, getPlugList and updateMeterSt post a small map body and return the API
        // stream without the ResponseTransformer, so the BaseResponse reaches the caller as the
        // API returns it.
        Map<String, Object> map = new HashMap<>();
        map.put("systemNo", systemNo);
        String dataJson = GsonUtils.toJson(map);
        LogUtils.debug(TAG, "getMeterList:" + dataJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().getMeterList(requestBody);
    }

    /**
     * 获取插座列表
     */
    public Observable<BaseResponse<SystemEnergyPlugListBean>> getPlugList(String systemNo) {
        // Same body shape as getMeterList, {"systemNo": ...}, on the plug-list endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("systemNo", systemNo);
        String dataJson = GsonUtils.toJson(map);
        LogUtils.debug(TAG, "getPlugList" + dataJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().getPlugList(requestBody);
    }

    /**
     * 更新电表状态
     */
    public Observable<BaseResponse<Object>> updateMeterSt(String systemNo, String deviceId, String meterSt) {
        // Body fields are meterStatus, sn (taken from deviceId) and systemNo.
        Map<String, Object> map = new HashMap<>();
        map.put("meterStatus", meterSt);
        map.put("sn", deviceId);
        map.put("systemNo", systemNo);
        String dataJson = GsonUtils.toJson(map);
        LogUtils.debug(TAG, "getPlugList" + dataJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().updateMeterSt(requestBody);
    }

    /**
     * Device location keyed by SN, through the transformer.
     */
    public Observable<BaseResponse<DeviceLoctionBean>> getDeviceLocation(String sn) {
        return ApiManager.getApi().getDeviceLocation(sn)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Only the SN argument reaches the API call.
     */
    public Observable<DeviceStatusBean> getDeviceStatus(String sn) {
        new HashMap<>().put("sn", sn);
        return ApiManager.getApi().getDeviceStatus(sn)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * timeBegin and timeEnd are forwarded unchanged as the caller's long values.
     */
    public Observable<BaseResponse<List<EnergyDataResp>>> getDeviceEnergyList(long timeBegin, long timeEnd, String sn) {
        return ApiManager.getApi().getDeviceEnergyList(timeBegin, timeEnd, sn)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<BaseResponse<List<PowerDataResp>>> getDevicePowerList(long timeBegin, long timeEnd, String sn) {
        return ApiManager.getApi().getDevicePowerList(timeBegin, timeEnd, sn)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Date overload: uses the getDevicePowerListByDate endpoint instead of a time range.
     */
    public Observable<BaseResponse<List<PowerDataResp>>> getDevicePowerList(String date, String sn) {
        return ApiManager.getApi().getDevicePowerListByDate(date, sn)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Both SN and systemNo are sent, so the server receives both device and system keys.
     */
    public Observable<BaseResponse<List<BkSolarEfficiencySetBean>>> getSolarPower(String sn, String systemNo) {
        return ApiManager.getApi().getSolarPower(sn, systemNo)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Posts the list as is and skips the ResponseTransformer.
     */
    public Observable<BaseResponse<Boolean>> setSolarPower(List<BkSolarEfficiencySetBean> list) {
        return ApiManager.getApi().setSolarPower(list);
    }

    // 获取设备列表
    public Observable<BindDeviceListResponse> getUserBindDevices() {
        // Fetches all of the user's devices and flattens the four server maps (bound, share,
        // Matter, third-party) into one list of normalized DeviceListItemBeans. The request is
        // subscribed on Schedulers.io(), and all the mapping below, including the shared-preference
        // writes, runs inside the map operator. A failed reply, a null payload or a payload with
        // all four maps null returns the reply's success flag with an empty list. An empty merge
        // returns a successful empty list.
        return ApiManager.getApi().getDevice()
                .subscribeOn(Schedulers.io())
                .map(data -> {
                    // Per-user key under which the raw Matter items are cached as a JSON list.
                    String deviceItemsKey = "key_matter_device_item_list" + UserInfoStore.INSTANCE.getUserKey();
                    // A successful reply without data removes the cached Matter list.
                    if (data.isSuccess() && data.getData() == null) {
                        if (SpUtils.getInstance().contains(deviceItemsKey)) {
                            SpUtils.getInstance().remove(deviceItemsKey);
                        }
                    }
                    // Returns early before any map is read, so the code below works on a non-null
                    // payload.
                    if (!data.isSuccess() || data.getData() == null || (data.getData().getBound() == null && data.getData().getShare() == null && data.getData().getMatter() == null && data.getData().getThird() == null)) {
                        LogUtils.warn(TAG, "getDevice error: " + data.getCode() + ", message: " + data.getMessage());
                        return new BindDeviceListResponse(data.isSuccess(), new ArrayList<>());
                    }
                    Map<String, DeviceListItemBean> bound = data.getData().getBound() == null ? new HashMap<>() : data.getData().getBound();
                    Map<String, DeviceListItemBean> share = data.getData().getShare() == null ? new HashMap<>() : data.getData().getShare();
                    Map<String, MatterDeviceItem> matter = data.getData().getMatter() == null ? new HashMap<>() : data.getData().getMatter();
                    Map<String, DeviceListItemBean> thirdDevice = data.getData().getThird() == null ? new HashMap<>() : data.getData().getThird();
                    // The LinkedHashMap keeps insertion order: bound, share, Matter, third-party.
                    // A later putAll replaces an earlier entry with the same key. So an SN present
                    // in both bound and share keeps the shared bean, but it is still classified as
                    // bound below, because the bound check runs first.
                    Map<String, DeviceListItemBean> totalMap = new LinkedHashMap<>();
                    totalMap.putAll(bound);
                    totalMap.putAll(share);
                    // A non-empty Matter map is cached whole as a JSON list and then converted.
                    // Hidden Matter devices are dropped by parseMatterToDeviceListItem but stay in
                    // the cache.
                    if (matter.size() > 0) {
                        List<MatterDeviceItem> matterItems = new ArrayList<>();
                        for (String sn : matter.keySet()) {
                            MatterDeviceItem item = matter.get(sn);
                            matterItems.add(item);
                        }
                        SpUtils.getInstance().putString(deviceItemsKey, GsonUtils.toJson(matterItems));
                        Map<String, DeviceListItemBean> parseMatterItems = parseMatterToDeviceListItem(matter);
                        if (parseMatterItems.size() > 0) {
                            totalMap.putAll(parseMatterItems);
                        }
                    } else {
                        // With no Matter devices, the cached Matter list is cleared.
                        SpUtils.getInstance().remove(deviceItemsKey);
                    }
                    totalMap.putAll(thirdDevice);
                    if (totalMap.isEmpty()) {
                        return new BindDeviceListResponse(Boolean.TRUE, new ArrayList<>());
                    }
                    String email = UserInfoStore.getEmail();
                    List<DeviceListItemBean> deviceItemList = new ArrayList<>();
                    // Each merged entry is classified and normalized in place, and null beans are
                    // skipped.
                    for (String bindSn : totalMap.keySet()) {
                        DeviceListItemBean deviceItemBean = totalMap.get(bindSn);
                        if (deviceItemBean == null) {
                            continue;
                        }
                        // Classification order is bound, share, third, Matter, giving deviceSource
                        // 1, 2, 4 and 3. Only shared devices get isShareDevice 1 and keep their
                        // own email; all others get the signed-in user's email.
                        if (bound.containsKey(bindSn)) {
                            deviceItemBean.setEmail(email);
                            deviceItemBean.setDeviceSource(1);
                            deviceItemBean.setIsShareDevice(0);
                        } else if (share.containsKey(bindSn)) {
                            deviceItemBean.setDeviceSource(2);
                            deviceItemBean.setIsShareDevice(1);
                        } else if (thirdDevice.containsKey(bindSn)) {
                            deviceItemBean.setEmail(email);
                            deviceItemBean.setDeviceSource(4);
                            deviceItemBean.setIsShareDevice(0);
                        } else if (matter.containsKey(bindSn)) {
                            deviceItemBean.setEmail(email);
                            deviceItemBean.setDeviceSource(3);
                            deviceItemBean.setIsShareDevice(0);
                        }
                        // Matter items keep their node-id SN and get the fixed product type
                        // 2999999. Every other item takes the map key as its SN, replacing any SN
                        // the bean held.
                        if (DeviceModelChecker.isMatterDevice(deviceItemBean)) {
                            deviceItemBean.setSn(deviceItemBean.getSn());
                            deviceItemBean.setProductType(2999999);
                        } else {
                            deviceItemBean.setSn(bindSn);
                        }
                        int productType = deviceItemBean.getProductType();
                        // Single-model products get model 1, and other items keep the server's
                        // model.
                        if (DeviceModelChecker.isSingleModelProduct(productType) || DeviceModelChecker.isSingleModelSeriesProduct(productType)) {
                            deviceItemBean.setModel(1);
                        }
                        // 匹配蓝牙指令的 deviceSn 通用区分 product type
                        String bleSn = deviceItemBean.getSn();
                        // A 16-character SN is used as the BLE SN directly; other SNs needing
                        // mapping go through toBleSn with the product type.
                        if (DeviceModelChecker.needsBleSnMapping(bleSn)) {
                            if (bleSn.length() == 16) {
                                deviceItemBean.setBleSn(bleSn);
                            } else {
                                deviceItemBean.setBleSn(DeviceModelChecker.toBleSn(deviceItemBean.getProductType(), bleSn));
                            }
                        } else {
                            deviceItemBean.setBleSn(bleSn);
                        }
                        String deviceName = deviceItemBean.getDeviceName();
                        // The default name is built from product type, model and SN; nameSource 1
                        // marks a generated name and 2 the server's name.
                        if (TextUtils.isEmpty(deviceName)) {
                            deviceItemBean.setNameSource(1);
                            deviceItemBean.setDeviceName(DeviceNameUtils.getDefaultName(productType, deviceItemBean.getModel(), bleSn));
                        } else {
                            deviceItemBean.setNameSource(2);
                            deviceItemBean.setDeviceName(deviceName);
                        }
                        deviceItemBean.setConnected(deviceItemBean.getOnline() == 1);
                        deviceItemBean.setSsid(EventBusUtil.getWifiSsid(AppContext.getContext()));
                        // Shared devices always get request type 4. Other devices get 4 when
                        // online and 0 when offline, so an own device with online 0 gets 0.
                        if (share.isEmpty() || share.get(bindSn) == null) {
                            deviceItemBean.setRequestType(deviceItemBean.getOnline() == 1 ? 4 : 0);
                        } else {
                            deviceItemBean.setRequestType(4);
                        }
                        deviceItemBean.setDormancy(false);
                        // chargeStatus and configState are kept as received, and charging is true
                        // only for chargeStatus 2.
                        deviceItemBean.setChargeStatus(deviceItemBean.getChargeStatus());
                        deviceItemBean.setCharge(deviceItemBean.getChargeStatus() == 2);
                        deviceItemBean.setAddState(5);
                        deviceItemBean.setCpuId("http");
                        deviceItemBean.setConfigState(deviceItemBean.getConfigState());
                        // Connected SP and PD303 devices store their config state per SN under
                        // family-specific prefixes.
                        if (deviceItemBean.isConnected()) {
                            if (DeviceModelChecker.isSpDevice(productType)) {
                                SpUtils.getInstance().putInt("sp_key_cfg_sta" + deviceItemBean.getSn(), deviceItemBean.getConfigState());
                            }
                            if (DeviceModelChecker.isPd303Device(productType)) {
                                SpUtils.getInstance().putInt("pd303_key_cfg_sta" + deviceItemBean.getSn(), deviceItemBean.getConfigState());
                            }
                        }
                        // MM100 devices whose user space has a type other than -1 store the config
                        // that SpaceConfigHelper derives from that type. Otherwise a non-zero
                        // config state from the server is stored under the same "m10_key_cfg_sta"
                        // key.
                        if (DeviceModelChecker.isMm100Device(productType) || DeviceModelChecker.isMm100SeriesDevice(productType)) {
                            if (deviceItemBean.getUserSpaceDto() != null && deviceItemBean.getUserSpaceDto().getSpaceType() != -1) {
                                int config = SpaceConfigHelper.INSTANCE.getConfigState(deviceItemBean.getUserSpaceDto().getSpaceType());
                                LogUtils.log("UserSpaceDto mm100 config: " + config);
                                SpUtils.getInstance().putInt("m10_key_cfg_sta" + deviceItemBean.getSn(), config);
                            } else {
                                if (deviceItemBean.getConfigState() != 0) {
                                    SpUtils.getInstance().putInt("m10_key_cfg_sta" + deviceItemBean.getSn(), deviceItemBean.getConfigState());
                                }
                            }
                            LogUtils.log("UserSpaceDto getChargeStatus: " + deviceItemBean.getChargeStatus());
                            deviceItemBean.setCharge(deviceItemBean.getChargeStatus() == 2);
                        }
                        deviceItemBean.setUserSpaceDto(deviceItemBean.getUserSpaceDto());
                        // Every listed item is flagged as uploaded before the list is returned.
                        deviceItemBean.setUpload(true);
                        deviceItemList.add(deviceItemBean);
                    }
                    return new BindDeviceListResponse(Boolean.TRUE, deviceItemList);
                });
    }

    /**
     * Uses the current time as the record time.
     */
    public Observable<BaseResponse<Object>> unBindDevice(String sn) {
        return unBindDevice(sn, System.currentTimeMillis());
    }

    /**
     * The request carries the SN, the record time and the current user id.
     */
    public Observable<BaseResponse<Object>> unBindDevice(String sn, long recordTime) {
        UnbindDeviceRequest request = new UnbindDeviceRequest();
        request.setSn(sn);
        request.setRecordTime(recordTime);
        request.setUserId(UserInfoStore.INSTANCE.getUserId());
        return ApiManager.getApi().unBindDevice(request)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Third-party unbind sends only the SN.
     */
    public Observable<BaseResponse<Object>> unBindThirdDevice(String sn) {
        UnbindThirdDeviceRequest request = new UnbindThirdDeviceRequest();
        request.setSn(sn);
        return ApiManager.getApi().unBindThirdDevice(request)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Reuses UnbindDeviceRequest with only the SN set; record time and user id are left unset.
     */
    public Observable<BaseResponse<Object>> unBindMonitor(String sn) {
        UnbindDeviceRequest request = new UnbindDeviceRequest();
        request.setSn(sn);
        return ApiManager.getApi().unBindMonitor(request)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Matter devices are unbound by node id: the SN argument is sent under the key "nodeId"
     * through ApiManager.createRequestBody.
     */
    public Observable<BaseResponse<Object>> unBindMatterDevice(String sn) {
        Map<String, Object> params = new HashMap<>();
        params.put("nodeId", sn);
        return ApiManager.getApi().unBindMatterDevice(ApiManager.createRequestBody(params))
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Requests two monthly series for the group in one call, the actual solar line and the
     * predicted solar line, both between startTime and endTime.
     */
    public Observable<WnForecastLineResultBean> getWnForecastLine(int gourdId, String startTime, String endTime) {
        ForecastLineRequestBean forecastLineRequestBean = new ForecastLineRequestBean(startTime, endTime, gourdId);
        List<String> xTypes = new ArrayList<>();
        xTypes.add("WN511-System-Solar-Month-Line");
        xTypes.add("WN511-System-Predict-Solar-Month-Line");
        WnForecastLineRequestBean body = new WnForecastLineRequestBean(xTypes, forecastLineRequestBean);
        String dataJson = GsonUtils.toJson(body);
        LogUtils.debug(TAG, "getWnForecastLine:" + dataJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().getWnForecastLine(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Same endpoint and body shape as getWnForecastLine, but the caller chooses the series list.
     */
    public Observable<WnForecastLineResultBean> getWnDashboard(List<String> xTypes, int gourdId, String startTime, String endTime) {
        ForecastLineRequestBean forecastLineRequestBean = new ForecastLineRequestBean(startTime, endTime, gourdId);
        WnForecastLineRequestBean body = new WnForecastLineRequestBean(xTypes, forecastLineRequestBean);
        String dataJson = GsonUtils.toJson(body);
        LogUtils.debug(TAG, "WnDashboardTotalRequestBean:" + dataJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().getWnForecastLine(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Fixed series "WN511-System-Total" with only gourdId as its parameter, so no time range
     * applies.
     */
    public Observable<WNDashboardGroupTotalData> getWnDashboardGroupTotalData(int gourdId) {
        WnDashboardTotalRequestParams totalRequestParams = new WnDashboardTotalRequestParams(gourdId);
        String xType = "WN511-System-Total";
        WnDashboardTotalRequestBean params = new WnDashboardTotalRequestBean(xType, totalRequestParams);
        String dataJson = GsonUtils.toJson(params);
        LogUtils.debug(TAG, "WnDashboardTotalRequestBean:" + dataJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().getWnDashboardGroupTotalData(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * System-level head data: gourdId and the time range go into params, and the caller's xType
     * selects the series. The SN overloads below send the same shape keyed by SN.
     */
    public Observable<WnDashboardSystemCommonHeadData> getWnDashboardCommonHead(int gourdId, String startTime, String endTime, String xType) {
        WnDashboardSystemRequestParams forecastLineRequestBean = new WnDashboardSystemRequestParams(startTime, endTime, gourdId);
        WnDashboardSystemRequestBean body = new WnDashboardSystemRequestBean(xType, forecastLineRequestBean);
        String dataJson = GsonUtils.toJson(body);
        LogUtils.debug(TAG, "WnDashboardTotalRequestBean:" + dataJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().getWnDashboardCommonHead(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Line counterpart of the head query above, on the common-line endpoint.
     */
    public Observable<WnDashboardCommonLine> getWnDashboardCommonLine(int gourdId, String startTime, String endTime, String xType) {
        WnDashboardSystemRequestParams forecastLineRequestBean = new WnDashboardSystemRequestParams(startTime, endTime, gourdId);
        WnDashboardSystemRequestBean body = new WnDashboardSystemRequestBean(xType, forecastLineRequestBean);
        String dataJson = GsonUtils.toJson(body);
        LogUtils.debug(TAG, "WnDashboardTotalRequestBean:" + dataJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().getWnDashboardCommonLine(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Device-level overload keyed by SN instead of gourdId, on the same head endpoint.
     */
    public Observable<WnDashboardSystemCommonHeadData> getWnDashboardCommonHead(String sn, String startTime, String endTime, String xType) {
        WnDashboardDeviceRequestParams forecastLineRequestBean = new WnDashboardDeviceRequestParams(startTime, endTime, sn);
        WnDashboardDeviceRequestBean body = new WnDashboardDeviceRequestBean(xType, forecastLineRequestBean);
        String dataJson = GsonUtils.toJson(body);
        LogUtils.debug(TAG, "WnDashboardTotalRequestBean:" + dataJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().getWnDashboardCommonHead(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Device-level line overload keyed by SN, on the common-line endpoint.
     */
    public Observable<WnDashboardCommonLine> getWnDashboardCommonLine(String sn, String startTime, String endTime, String xType) {
        WnDashboardDeviceRequestParams forecastLineRequestBean = new WnDashboardDeviceRequestParams(startTime, endTime, sn);
        WnDashboardDeviceRequestBean body = new WnDashboardDeviceRequestBean(xType, forecastLineRequestBean);
        String dataJson = GsonUtils.toJson(body);
        LogUtils.debug(TAG, "WnDashboardTotalRequestBean:" + dataJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().getWnDashboardCommonLine(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * SN-only overload with no time range, with the SN wrapped in WnParams.
     */
    public Observable<WnDashboardSystemCommonHeadData> getWnDashboardCommonHead(String sn, String xType) {
        WnParams forecastLineRequestBean = new WnParams(sn);
        WnDashboardWnRequestBean body = new WnDashboardWnRequestBean(xType, forecastLineRequestBean);
        String dataJson = GsonUtils.toJson(body);
        LogUtils.debug(TAG, "WnDashboardTotalRequestBean:" + dataJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().getWnDashboardCommonHead(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Renames a system by its number; the request JSON is logged before it is posted.
     */
    public Observable<String> updateDeviceSystemName(String systemName, String systemNo) {
        String currentJson = GsonUtils.toJson(new UpdateDeviceSystemNameRequest(systemName, systemNo));
        LogUtils.debug(TAG, "updateDeviceSystemName currentJson:" + currentJson);
        RequestBody requestBodyCurrent = RequestBody.create(MediaType.parse("application/json"), currentJson);
        return ApiManager.getApi().updateDeviceSystemName(requestBodyCurrent)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * The AP list is wrapped under "apList", so the body is {"apList": [...]}.
     */
    public Observable<BaseResponse<Ap>> meshLiteAp(List<Ap> list) {
        Map<String, Object> params = new HashMap<>();
        params.put("apList", list);
        String dataJson = GsonUtils.toJson(params);
        LogUtils.debug(TAG, "meshLiteAp:" + dataJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dataJson);
        return ApiManager.getApi().meshLiteAp(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * The session token is read at call time and passed explicitly. The API argument order is
     * token, sn, morIn, days, which differs from this method's parameter order.
     */
    public Observable<BaseResponse<BcLogMqBean>> getBcLog(String sn, int days, boolean morIn) {
        String token = AppSession.getInstance().getToken();
        return ApiManager.getApi().getBcLog(token, sn, morIn, days)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Posts the map directly and skips the ResponseTransformer.
     */
    public Observable<BaseResponse<Object>> systemUnbind(String systemNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("systemNo", systemNo);
        return ApiManager.getApi().systemUnbind(params);
    }

    /**
     * Primary-account lookup by SN, through the transformer.
     */
    public Observable<BaseResponse<PrimaryAccountResp>> getBindMainAccount(String sn) {
        return ApiManager.getApi().getBindMainAccount(sn)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Range overload: start, end, then group id.
     */
    public Observable<BaseResponse<List<Map<String, List<PowerDataResp>>>>> getPowerByGroup(long startTime, long endTime, long groupId) {
        return ApiManager.getApi()
                .getPowerByGroup(startTime, endTime, groupId)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Date overload keyed by group id and a time-zone string.
     */
    public Observable<BaseResponse<List<Map<String, List<PowerDataResp>>>>> getPowerByGroup(long groupId, String synTimeZone) {
        return ApiManager.getApi().getPowerByGroupDate(groupId, synTimeZone)
                .compose(new RxTransformers.ResponseTransformer<>());
    }


    /**
     * Group id comes first here, then the range, unlike the argument order of getPowerByGroup.
     */
    public Observable<BaseResponse<Object>> getEnergyByGroup(long groupId, long startTime, long endTime) {
        return ApiManager.getApi().getEnergyByGroup(groupId, startTime, endTime)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * The three getEnergy overloads pick the endpoint by argument: group id here, product type
     * with SN, or SN alone.
     */
    public Observable<SummaryEnergyBean> getEnergy(long groupId) {
        return ApiManager.getApi().getGroupEnergy(groupId)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<SummaryEnergyProductTypeBean> getEnergy(int productType, String sn) {
        return ApiManager.getApi().getProductTypeEnergy(productType, sn)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<SummaryEnergyBean> getEnergy(String sn) {
        return ApiManager.getApi().getEnergy(sn)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Returns the raw stream without the ResponseTransformer.
     */
    public Observable<BaseResponse<SpaceItem>> getGroupSpaceInfo(String systemNo, int userId) {
        return ApiManager.getApi()
                .getGroupSpaceInfo(systemNo, userId);
    }

    /**
     * advice is added only when StringUtils.isEmpty(content) returns false, while star and taskId are always
     * sent, so the body has two or three keys. The map is posted without the transformer.
     */
    public Observable<BaseResponse<Object>> postFeedback(String content, int star, String taskId) {
        HashMap<String, Object> map = new HashMap<>();
        if (!StringUtils.isEmpty(content)) {
            map.put("advice", content);
        }
        map.put("star", star);
        map.put("taskId", taskId);
        return ApiManager.getApi().postFeedback(map);
    }

    /**
     * The type string is sent under "typeId", and the transformer is not applied.
     */
    public Observable<BaseResponse<Object>> getUnReadCouponListByType(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("typeId", type);
        return ApiManager.getApi().getUnReadCouponListByType(map);
    }

    /**
     * productType is sent as a decimal string and bssid always; ssid is added only when wifiName
     * is non-empty, so the body then has just two fields.
     */
    public Observable<GetNewMeshId> getNewMeshId(int productType, String wifiId, String wifiName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("productType", String.valueOf(productType));
        map.put("bssid", wifiId);
        if (!TextUtils.isEmpty(wifiName)) {
            map.put("ssid", wifiName);
        }
        String jsStr = GsonUtils.toJson(map);
        LogUtils.log("getNewMeshId:" + jsStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsStr);
        return ApiManager.getApi().getNewMeshId(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Gson writes the byte array meshId as a JSON array of numbers, and productType is sent as the
     * caller's string.
     */
    public Observable<BaseResponse<BindDeviceData>> handleMeshIdAssociate(boolean isMaster, byte[] meshId, String productType, String sn) {

        Map<String, Object> map = new HashMap<>();
        map.put("isMaster", isMaster);
        map.put("productType", productType);
        map.put("meshId", meshId);
        map.put("sn", sn);
        String jsStr = GsonUtils.toJson(map);
        LogUtils.log("jsStr:" + jsStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsStr);
        return ApiManager.getApi()
                .handleMeshIdAssociate(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Returns the raw subscription-status stream without the transformer.
     */
    public Observable<BaseResponse<UserSubscribeStatus>> getUserSubStatus(int functionId) {
        return ApiManager.getApi().getUserSubStatus(functionId);
    }

    /**
     * The time-zone string is logged and forwarded unchanged.
     */
    public Observable<TimezoneDstOffsetCommonHeadData> getDstOffset(String timeZone) {
        LogUtils.debug(TAG, "getDstOffset:" + timeZone);
        return ApiManager.getApi().getDstOffset(timeZone)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<BaseResponse<OcppUrlDomain>> getOcppUrl() {
        return ApiManager.getApi().getOcppUrl()
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * No arguments; returns the Wi-Fi config domain bean through the transformer.
     */
    public Observable<DomainBean> getWifiConfig() {
        return ApiManager.getApi().getWifiConfig()
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Routes to the pro-app endpoint when AppConfig reports a pro app, otherwise to the regular
     * endpoint; both branches apply the transformer.
     */
    public Observable<BaseResponse<UpgradeBean>> getUpdateInfoWithSn(String sn) {
        if (AppConfig.INSTANCE.isProApp()) {
            return ApiManager.getApi().getProAppUpdateInfo(sn)
                    .compose(new RxTransformers.ResponseTransformer<>());
        } else {
            return ApiManager.getApi().getUpdateInfo(sn)
                    .compose(new RxTransformers.ResponseTransformer<>());
        }
    }

    public Observable<BaseResponse<UpgradeBean>> getUpdateInfo(String sn) {
        return ApiManager.getApi().getUpdateInfo(sn)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Unlike the pro branch of getUpdateInfoWithSn, this returns the pro-app response without the
     * ResponseTransformer.
     */
    public Observable<BaseResponse<UpgradeBean>> getProAppUpdateInfo(String sn) {
        return ApiManager.getApi()
                .getProAppUpdateInfo(sn);
    }

    /**
     * Uses the SN currently held by UserSession and follows the same pro-app routing.
     */
    public Observable<BaseResponse<UpgradeBean>> getUpdateInfo() {
       return getUpdateInfoWithSn(UserSession.getInstance().getCurrentSn());
    }

    /**
     * Posts the version bean object directly, through the transformer.
     */
    public Observable<BaseResponse<Object>> putCurrentVersion(PutCurrentVersion putCurrentVersion) {
        return ApiManager.getApi().putCurrentVersion(putCurrentVersion)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<BaseResponse<BackupTotalBean>> getBackupTotal(String sn) {
        return ApiManager.getApi().getBackupTotal(sn)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * page and size are forwarded for paging of the backup history.
     */
    public Observable<BaseResponse<BackupHistoryBean>> getBackupHistory(String sn, int page, int size) {
        return ApiManager.getApi().getBackupHistory(sn, page, size)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * pageNum and pageSize page the appliance list of the given system.
     */
    public Observable<BaseResponse<HomeAppliancesBean>> getHomeAppliances(int pageNum, int pageSize, String systemNo) {
        return ApiManager.getApi().getHomeAppliances(pageNum, pageSize, systemNo)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<BaseResponse<Boolean>> addHomeAppliances(AddHomeAppliances addHomeAppliances) {
        return ApiManager.getApi().addHomeAppliances(addHomeAppliances)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Gson errors while serializing the time-zone map are logged instead of thrown.
     */
    public Observable<BaseResponse<CommonTimeZone>> saveCommonTimeZone(HashMap<String, Object> params) {
        String json = null;
        try {
           json = GsonUtils.toJson(params);
        } catch (Exception e) {
            LogUtils.error(TAG, "saveCommonTimeZone error message:" + e.getMessage());
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return ApiManager.getApi().saveCommonTimeZone(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * The three TOU calls serialize the same TouSavingRequestBean and differ only in endpoint and
     * reply type; none apply the transformer.
     */
    public Observable<BaseResponse<List<EFDeviceTOUChargeSummaryResponse>>> getTouSavingSummary(TouSavingRequestBean touSavingRequestBean) {
        String json = GsonUtils.toJson(touSavingRequestBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return ApiManager.getApi().getTouSavingSummary(requestBody);
    }

    public Observable<BaseResponse<List<EFDeviceTOUChargeSummaryResponse>>> getTouSavingMoney(TouSavingRequestBean touSavingRequestBean) {
        String json = GsonUtils.toJson(touSavingRequestBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return ApiManager.getApi().getTouSavingMoney(requestBody);
    }

    public Observable<BaseResponse<List<EFDeviceTOUChargeHistoryResponse>>> getTouSavingDashboard(TouSavingRequestBean touSavingRequestBean) {
        String json = GsonUtils.toJson(touSavingRequestBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return ApiManager.getApi().getTouSavingDashboard(requestBody);
    }

    /**
     * The MR521 and Bk dashboards share the request bean type and both skip the transformer.
     */
    public Observable<MR521DashboardBean> getMR521Dashboard(MR521DashboardRequestBean dashboardRequestBean) {
        String json = GsonUtils.toJson(dashboardRequestBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return ApiManager.getApi().getMR521Dashboard(requestBody);
    }

    public Observable<BkDashboardBean> getBkDashboard(MR521DashboardRequestBean dashboardRequestBean) {
        String json = GsonUtils.toJson(dashboardRequestBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return ApiManager.getApi().getBkDashboard(requestBody);
    }

    /**
     * Serializes the extra-bind-info bean and applies the transformer.
     */
    public Observable<BaseResponse<Object>> getExtraBindInfo(ExtraBindInfoRequestBean extraBindInfoRequestBean) {
        String json = GsonUtils.toJson(extraBindInfoRequestBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return ApiManager.getApi().getExtraBindInfo(requestBody)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<BaseResponse<UpdateStatusBean>> getDeviceUpgradeStatus(String sn) {
        return ApiManager.getApi().getDeviceUpgradeStatus(sn)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Upgrade progress by SN, through the transformer.
     */
    public Observable<BaseResponse<UpgradeProgressBean>> getHttpUpdateProgress(String sn) {
        return ApiManager.getApi().getHttpUpdateProgress(sn)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Package URL lookup by numeric id.
     */
    public Observable<BaseResponse<String>> getPackUrl(long id) {
        return ApiManager.getApi().getPackUrl(id)
                .compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * Stores a space's device list as JSON under the user key + "space_device_list" + spaceId on a
     * background task. An empty list is stored as an empty string, which
     * getSpaceDeviceListFromCache reads back as an empty list, and an empty spaceId or null list
     * writes nothing. The list is serialized when the task runs, so changes the caller makes
     * before then appear in the cache.
     */
    public void cacheSpaceDeviceList(String spaceId, List<SpaceDeviceItemBean> spaceDeviceItemList) {
        if (TextUtils.isEmpty(spaceId) || spaceDeviceItemList == null) {
            return;
        }
        AsyncRunner.execute(() -> {
            try {
                String spaceDeviceListStr = spaceDeviceItemList.isEmpty() ? "" : GsonUtils.toJson(spaceDeviceItemList);
                LogUtils.debug(TAG, "cacheSpaceDeviceList spaceId: " + spaceId + ", toJson: " + spaceDeviceListStr);
                SpUtils.getInstance().putString(UserInfoStore.INSTANCE.getUserKey() + "space_device_list" + spaceId, spaceDeviceListStr);
            } catch (Exception e) {
                LogUtils.error(TAG, "cacheSpaceDeviceList error: " + ThrowableUtils.getStackTraceString(e));
            }
        });
    }

    /**
     * Reads the list written by cacheSpaceDeviceList for the current user key. An empty id, an
     * absent entry, unparsable JSON or an empty list all return Collections.emptyList(), which is
     * immutable.
     */
    public List<SpaceDeviceItemBean> getSpaceDeviceListFromCache(String spaceId) {
        if (TextUtils.isEmpty(spaceId)) {
            return Collections.emptyList();
        }
        try {
            String spaceDeviceListStr = SpUtils.getInstance().getStringWithDefault(UserInfoStore.INSTANCE.getUserKey() + "space_device_list" + spaceId, "");
            // The cached JSON is logged only when ThrowableUtils reports logging as enabled.
            if (!ThrowableUtils.isLogDisabled()) {
                LogUtils.debug(TAG, "getSpaceDeviceItemListFromCache spaceId: " + spaceId + ", spaceDeviceListStr: " + spaceDeviceListStr);
            }
            if (!TextUtils.isEmpty(spaceDeviceListStr)) {
                List<SpaceDeviceItemBean> localDeviceList = GsonUtils.fromJson(spaceDeviceListStr, new TypeToken<List<SpaceDeviceItemBean>>() {
                }.getType());
                if (localDeviceList != null && !localDeviceList.isEmpty()) {
                    return localDeviceList;
                }
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "cacheSpaceSystemList error: " + ThrowableUtils.getStackTraceString(e));
        }
        return Collections.emptyList();
    }

    /**
     * Writes the bean as JSON under the user key + "system_list_response_bean" + spaceId on a
     * background task, holding this instance's monitor so the write does not interleave with
     * getSpaceSystemListFromCache or deleteCacheSpaceSystem. Nothing is written when
     * NetworkUtils.isConnected() returns false or the bean has an empty spaceId.
     */
    public void cacheSpaceSystemList(SystemListResponseBean systemListResponseBean) {
        if (!NetworkUtils.isConnected()) {
            LogUtils.error(TAG, "cacheSpaceSystemList network not connect");
            return;
        }
        String spaceId = systemListResponseBean.getSpaceId();
        if (TextUtils.isEmpty(spaceId)) {
            LogUtils.error(TAG, "cacheSpaceSystemList spaceId empty");
            return;
        }
        AsyncRunner.execute(() -> {
            try {
                synchronized (DeviceInfoServiceImpl.this) {
                    String toJson = GsonUtils.toJson(systemListResponseBean);
                    SpUtils.getInstance().putString(UserInfoStore.INSTANCE.getUserKey() + "system_list_response_bean" + spaceId, toJson);
                }
            } catch (Exception e) {
                LogUtils.error(TAG, "cacheSpaceSystemList error: " + ThrowableUtils.getStackTraceString(e));
            }
        });
    }

    /**
     * Synchronized on this instance, like the cache writes. Returns null only for an empty
     * spaceId. An absent, empty or unparsable entry gives a new successful bean with an empty
     * system list and the given spaceId.
     */
    public synchronized SystemListResponseBean getSpaceSystemListFromCache(String spaceId) {
        if (TextUtils.isEmpty(spaceId)) {
            LogUtils.error(TAG, "getSpaceSystemListFromCache spaceId empty");
            return null;
        }
        try {
            String spaceSystemListStr = SpUtils.getInstance().getStringWithDefault(UserInfoStore.INSTANCE.getUserKey() + "system_list_response_bean" + spaceId, "");
            if (!ThrowableUtils.isLogDisabled()) {
                LogUtils.debug(TAG, "getSpaceSystemListFromCache spaceSystemListStr: " + spaceSystemListStr);
            }
            if (!TextUtils.isEmpty(spaceSystemListStr)) {
                SystemListResponseBean localSpaceSystemList = GsonUtils.fromJson(spaceSystemListStr, new TypeToken<SystemListResponseBean>() {
                }.getType());
                // A parsed bean is returned only when its system list is not empty;
                // otherwise the empty fallback below is used.
                if (localSpaceSystemList != null && com.blankj.utilcode.util.CollectionUtils.isNotEmpty(localSpaceSystemList.getSystemList())) {
                    // When connected is false, systems cached as online (1) are reported as
                    // offline (0) in the returned object, while the stored JSON keeps its values.
                    // For example, a system stored with online 1 reads as 0 while the flag is
                    // false and as 1 again once it is true.
                    boolean connected = NetworkUtils.isConnected();
                    // 设置网络不通的离线状态
                    for (SystemItemBean systemItemBean : localSpaceSystemList.getSystemList()) {
                        if (!connected && systemItemBean.getOnline() != null && 1 == systemItemBean.getOnline()) {
                            systemItemBean.setOnline(0);
                        }
                    }
                    return localSpaceSystemList;
                }
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "cacheSpaceSystemList error: " + ThrowableUtils.getStackTraceString(e));
        }
        return new SystemListResponseBean(true, new ArrayList<>(), spaceId);
    }

    /**
     * Removes one system by systemNo from the cached list on a background task. The task reads
     * under the monitor, filters, and hands the result to cacheSpaceSystemList, which checks
     * NetworkUtils.isConnected() again and writes on a further task. Calling the synchronized
     * getSpaceSystemListFromCache while already holding the monitor works because Java monitors
     * are reentrant.
     */
    public void deleteCacheSpaceSystem(String spaceId, String systemNo) {
        AsyncRunner.execute(() -> {
            synchronized (this) {
                SystemListResponseBean systemListFromCache = getSpaceSystemListFromCache(spaceId);
                if (systemListFromCache == null || systemListFromCache.getSystemList() == null || systemListFromCache.getSystemList().isEmpty()) {
                    LogUtils.error(TAG, "deleteCacheSpaceSystem spaceId empty");
                    return;
                }
                List<SystemItemBean> systemItemBeanList = systemListFromCache.getSystemList();
                if (systemItemBeanList == null || systemItemBeanList.isEmpty()) {
                    LogUtils.error(TAG, "deleteCacheSpaceSystem systemList empty");
                    return;
                }
                List<SystemItemBean> newSystemList = new ArrayList<>();
                for (SystemItemBean systemItemBean : systemItemBeanList) {
                    // Every entry with a matching systemNo is dropped, and TextUtils.equals treats
                    // two nulls as equal.
                    if (!TextUtils.equals(systemItemBean.getSystemNo(), systemNo)) {
                        newSystemList.add(systemItemBean);
                    }
                }
                systemListFromCache.setSystemList(newSystemList);
                cacheSpaceSystemList(systemListFromCache);
            }
        });
    }

    /**
     * Removes devices by SN from a space's cached list: the read happens now on the caller's
     * thread, and the write through cacheSpaceDeviceList happens later in the background. Each
     * cached device whose SN matches any entry of spaceDeviceItemList is dropped. If all are
     * removed, the empty list is cached as an empty string.
     */
    public void deleteCacheSpaceDevice(String spaceId, List<SpaceDeviceItemBean> spaceDeviceItemList) {
        List<SpaceDeviceItemBean> spaceDeviceListFromCache = getSpaceDeviceListFromCache(spaceId);
        if (spaceDeviceListFromCache.isEmpty()) {
            return;
        }
        List<SpaceDeviceItemBean> newDeviceList = new ArrayList<>();
        for (SpaceDeviceItemBean device : spaceDeviceListFromCache) {
            boolean isDeleteFlag = false;
            for (SpaceDeviceItemBean delDeviceItem : spaceDeviceItemList) {
                if (TextUtils.equals(device.getSn(), delDeviceItem.getSn())) {
                    isDeleteFlag = true;
                    break;
                }
            }
            if (!isDeleteFlag) {
                newDeviceList.add(device);
            }
        }
        cacheSpaceDeviceList(spaceId, newDeviceList);
    }

    /**
     * Caches the group bean as JSON under "wn511_group_bean_" plus the numeric user id, instead of
     * the user key used by the other caches. Null beans and empty JSON are ignored, and errors are
     * logged.
     */
    public void cacheGroupBean(GetGroupBean bean) {
        if (bean == null) {
            return;
        }
        try {
            String json = GsonUtils.toJson(bean);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            String uid = UserInfoStore.INSTANCE.getUserId();
            SpUtils.getInstance().putString("wn511_group_bean_" + uid, json);
        } catch (Exception e) {
            LogUtils.error(TAG, "cacheGroupBean error: " + ThrowableUtils.getStackTraceString(e));
        }
    }

    /**
     * Returns null when no JSON is stored for the current user id; a stored value is parsed with
     * no exception handling around it.
     */
    public GetGroupBean getGroupBeanFromCache() {
        String uid = UserInfoStore.INSTANCE.getUserId();
        String json = SpUtils.getInstance().getString("wn511_group_bean_" + uid);
        if (!TextUtils.isEmpty(json)) {
            return GsonUtils.fromJson(json, GetGroupBean.class);
        }
        return null;
    }

    /**
     * Reads the BLE auth record saved for the current user and this SN. It returns null for an
     * empty SN, an absent or blank entry (including one blanked after a failed bind), unparsable
     * JSON, or a record with no signature digest or random code. Only complete records reach the
     * bind requests.
     */
    public BleAuthMachineBean getBleAuthMachineBeanWithSn(String sn) {
        if (TextUtils.isEmpty(sn)) {
            LogUtils.error(TAG, "getBleAuthMachineBeanWithSn deviceSn empty");
            return null;
        }
        String bleAuthMachineKey = UserInfoStore.INSTANCE.getUserKey() + "_auth_machine_secret_" + sn;
        String bleAuthMachineStr = SpUtils.getInstance().getString(bleAuthMachineKey);
        if (TextUtils.isEmpty(bleAuthMachineStr)) {
            LogUtils.error(TAG, "getBleAuthMachineBeanWithSn bleAuthMachineStr empty");
            return null;
        }
        try {
            BleAuthMachineBean bleAuthMachineBean = GsonUtils.fromJson(bleAuthMachineStr, BleAuthMachineBean.class);
            if (bleAuthMachineBean == null || TextUtils.isEmpty(bleAuthMachineBean.getSignatureDigest()) || TextUtils.isEmpty(bleAuthMachineBean.getRandomCode())) {
                return null;
            }
            return bleAuthMachineBean;
        } catch (Exception e) {
            LogUtils.error(TAG, "getBleAuthMachineBeanWithSn error: " + ThrowableUtils.getStackTraceString(e));
            return null;
        }
    }

    /**
     * 按是否存在本地鉴权信息拆分绑定请求
     */
    public DeviceRequestListBean divideDeviceRequest(List<DeviceRequest> deviceRequests) {
        // Splits requests by whether a complete BLE auth record exists. Requests without one go
        // unchanged into the first list; the others get random code, hash code and timestamp
        // copied in and go into the second list. The requests are changed in place and keep their
        // input order within each list.
        List<DeviceRequest> deviceRequestListFirst = new ArrayList<>();
        List<DeviceRequest> deviceRequestListSecond = new ArrayList<>();
        for (DeviceRequest request : deviceRequests) {
            BleAuthMachineBean bleAuthMachineBean = getBleAuthMachineBeanWithSn(request.getSn());
            if (bleAuthMachineBean == null) {
                deviceRequestListFirst.add(request);
            } else {
                request.setRandomCode(bleAuthMachineBean.getRandomCode());
                request.setDeviceHashCode(bleAuthMachineBean.getSignatureDigest());
                request.setTimestamp(String.valueOf(bleAuthMachineBean.getTimeStamp()));
                deviceRequestListSecond.add(request);
            }
        }
        return new DeviceRequestListBean(deviceRequestListFirst, deviceRequestListSecond);
    }

}
