/*
 * The app-wide cloud endpoints reached through ApiManager.getApi(): the ones the app process itself
 * calls (push registration) and the device, system and energy ones DeviceInfoServiceImpl wraps.
 * Each returns the cloud's envelope (BaseResponse, or a bean that is one); the few typed String take
 * the answer's raw text. Then the user module's: a function switch, a device's time zone and location.
 */
package api;

import com.galrador.base.http.BaseResponse;
import com.galrador.common.bean.AddHomeAppliances;
import com.galrador.common.bean.BkDashboardBean;
import com.galrador.common.bean.BkSolarEfficiencySetBean;
import com.galrador.common.bean.CommonTimeZone;
import com.galrador.common.bean.HomeAppliancesBean;
import com.galrador.common.bean.MR521DashboardBean;
import com.galrador.common.bean.SystemEnergyMeterListBean;
import com.galrador.common.bean.SystemEnergyPlugListBean;
import com.galrador.common.bean.bc.DeviceLogDetailBean;
import com.galrador.common.bean.common.CommonRecordRequestParams;
import com.galrador.common.bean.common.ToggleFunctionRequest;
import com.galrador.common.bean.common.security.DynamicSecurity;
import com.galrador.common.bean.common.space.BindDeviceData;
import com.galrador.common.bean.common.space.SpaceItem;
import com.galrador.common.bean.core.synchronous.Ap;
import com.galrador.common.bean.core.synchronous.DomainBean;
import com.galrador.common.bean.core.synchronous.GetApMeshIdBean;
import com.galrador.common.bean.core.synchronous.GetNewMeshId;
import com.galrador.common.bean.core.upgrade.PutCurrentVersion;
import com.galrador.common.bean.core.upgrade.SystemUpgradeResp;
import com.galrador.common.bean.core.upgrade.UpdateStatusBean;
import com.galrador.common.bean.core.upgrade.UpgradeBean;
import com.galrador.common.bean.core.upgrade.UpgradeLogBean;
import com.galrador.common.bean.device.ac305.OcppUrlDomain;
import com.galrador.common.bean.device.common.BindDeviceListResponse;
import com.galrador.common.bean.device.common.BindDeviceResultBean;
import com.galrador.common.bean.device.common.DeviceRequest;
import com.galrador.common.bean.device.common.DeviceStatusBean;
import com.galrador.common.bean.device.common.ModifyNameRequestBean;
import com.galrador.common.bean.device.common.PrimaryAccountResp;
import com.galrador.common.bean.device.common.ResultBean;
import com.galrador.common.bean.device.common.SummaryEnergyBean;
import com.galrador.common.bean.device.common.SummaryEnergyProductTypeBean;
import com.galrador.common.bean.device.common.UnbindDeviceRequest;
import com.galrador.common.bean.device.common.UnbindThirdDeviceRequest;
import com.galrador.common.bean.device.common.UserManualRepBean;
import com.galrador.common.bean.device.common.dashboard.EnergyDataResp;
import com.galrador.common.bean.device.common.dashboard.PowerDataResp;
import com.galrador.common.bean.device.jt.DeviceLoctionBean;
import com.galrador.common.bean.device.mr330.Mr500MultiBean;
import com.galrador.common.bean.device.mr330.Mr500SingleBean;
import com.galrador.common.bean.device.mr330.Mr500SingleImpactBean;
import com.galrador.common.bean.device.mr330.Mr500SingleMainBean;
import com.galrador.common.bean.device.pd.BackupHistoryBean;
import com.galrador.common.bean.device.pd.BackupTotalBean;
import com.galrador.common.bean.device.smartpanel.BcLogMqBean;
import com.galrador.common.bean.device.wn.ElectricChargeBean;
import com.galrador.common.bean.device.wn.GetGroupBean;
import com.galrador.common.bean.device.wn.GroupLatestPackInfoBean;
import com.galrador.common.bean.device.wn.GroupUpgradeStatusBean;
import com.galrador.common.bean.device.wn.SubscriptionStatusBean;
import com.galrador.common.bean.device.wn.TimezoneDstOffsetCommonHeadData;
import com.galrador.common.bean.device.wn.WNCommonBigData;
import com.galrador.common.bean.device.wn.WNDashboardGroupTotalData;
import com.galrador.common.bean.device.wn.WnConfigBean;
import com.galrador.common.bean.device.wn.WnDashboardCommonLine;
import com.galrador.common.bean.device.wn.WnDashboardSystemCommonHeadData;
import com.galrador.common.bean.device.wn.WnForecastCheckBean;
import com.galrador.common.bean.device.wn.WnForecastLineResultBean;
import com.galrador.common.bean.device.wn.WnForecastResultCommonBean;
import com.galrador.common.bean.device.wn.WnForecastShowResultBean;
import com.galrador.common.bean.device.wn.WnForecastWeatherResultBean;
import com.galrador.common.bean.device.wn.WnGetBindTypeBean;
import com.galrador.common.bean.device.wn.WnGetLocationRepBean;
import com.galrador.common.bean.device.wn.WnSetLocationRepBean;
import com.galrador.common.bean.device.wn.WnSetLocationV2ReqBean;
import com.galrador.common.bean.device.wn.WnShowMeterBean;
import com.galrador.common.bean.pro.UpgradeProgressBean;
import com.galrador.common.bean.update.IOTVersionReq;
import com.galrador.common.bean.user.UserSubscribeStatus;
import com.galrador.common.devicelog.bean.DeviceLogResponseBean;
import com.galrador.widget.efdevicecard.bean.EFDeviceTOUChargeHistoryResponse;
import com.galrador.widget.efdevicecard.bean.EFDeviceTOUChargeSummaryResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * ApiManager.create has Retrofit implement this interface and caches the result per base URL.
 * Every method returns an Observable that sends nothing until it is subscribed, and each
 * subscription sends its own request. Each path is resolved against the base URL, and ApiManager's
 * interceptor adds the stored token as Authorization to every call.
 */
public interface ApiService {
    /** Registers this phone's push registration id for the signed-in user: {"registrationId", "type"}. */
    @POST("app/push/registration")
    Observable<BaseResponse<Object>> uploadRegistrationId(@Body RequestBody body);

    // The device, system and energy endpoints of DeviceInfoServiceImpl.

    @POST("app/device/bind/ble-auth")
    Observable<BindDeviceResultBean> bindDeviceWithBleAuth(@Body DeviceRequest request);

    /**
     * The DeviceRequest is turned into JSON by the Gson converter; this is the same body type the
     * ble-auth bind takes.
     */
    @POST("app/device/bind/new-server")
    Observable<BindDeviceResultBean> bindDeviceWithNewServer(@Body DeviceRequest request);

    /** The legacy bind: {"data": the AES-encrypted BindDeviceRequestBean}; code 7060 asks for a new key. */
    @POST("app/device/bind")
    Observable<BindDeviceResultBean> bindDevice(@Body RequestBody body);

    /**
     * Because ApiManager registers the scalars converter ahead of Gson, a String reply is handed
     * over as the raw response text, which the caller parses.
     */
    @POST("app/system/devices")
    Observable<String> addDeviceToSystem(@Body RequestBody body);

    /** {"data": the AES-encrypted DeviceRequest list}; code 7060 asks for a new key. */
    @POST("app/device/user-devices")
    Observable<BaseResponse<Object>> addToUserDevice(@Body RequestBody body);

    /**
     * The list is sent as a JSON array of DeviceRequest objects, and the data comes back as a list
     * of strings.
     */
    @POST("app/device/user-devices/v2")
    Observable<BaseResponse<List<String>>> addToUserDeviceWithV2(@Body List<DeviceRequest> devices);

    /**
     * The Boolean in the envelope's data is parsed by Gson from the JSON value.
     */
    @POST("app/common/record")
    Observable<BaseResponse<Boolean>> queryCommonRecord(@Body CommonRecordRequestParams params);

    /**
     * A prebuilt RequestBody, such as one from ApiManager.buildMapBody, is sent unchanged with no
     * converter; the four mr500 dashboard calls differ only in path and reply bean.
     */
    @POST("app/mr500/dashboard/single")
    Observable<Mr500SingleBean> mr500Single(@Body RequestBody body);

    @POST("app/mr500/dashboard/multi")
    Observable<Mr500MultiBean> mr500Multi(@Body RequestBody body);

    @POST("app/mr500/dashboard/single-main")
    Observable<Mr500SingleMainBean> mr500SingleMain(@Body RequestBody body);

    @POST("app/mr500/dashboard/single-impact")
    Observable<Mr500SingleImpactBean> mr500SingleImpact(@Body RequestBody body);

    @GET("app/wn/config")
    Observable<WnConfigBean> getWnConfig(@Query("sn") String sn);

    /**
     * The int groupId is written into the URL in decimal, for example groupId=12.
     */
    @GET("app/wn/forecast/check")
    Observable<WnForecastCheckBean> wnForecastCheck(@Query("groupId") int groupId);

    /**
     * The feedback reply is parsed into the same bean type that the check call returns.
     */
    @POST("app/wn/forecast/feedback")
    Observable<WnForecastCheckBean> wnForecastFeedback(@Body RequestBody body);

    /**
     * A POST with no parameters sends an empty body; this path is also served by GET below, and
     * the verb tells the two apart.
     */
    @POST("app/wn/forecast/policy")
    Observable<WnForecastResultCommonBean> wnAgreePolicy();

    @GET("app/wn/forecast/policy")
    Observable<WnForecastResultCommonBean> wnGetAgreePolicyStatus();

    @POST("app/wn/forecast/close")
    Observable<WnForecastResultCommonBean> wnClosePowerForecastStatus();

    /**
     * Query parameters appear in the URL in the order of the method's parameters; startTime and
     * endTime go out as the caller formatted them.
     */
    @GET("app/wn/forecast/weather")
    Observable<WnForecastWeatherResultBean> wnGetWeather(@Query("groupId") int groupId, @Query("startTime") String startTime, @Query("endTime") String endTime);

    @POST("app/wn/init")
    Observable<ResultBean> wnInitialization(@Body RequestBody body);

    /**
     * Returns the SystemUpgradeResp wrapped in the envelope, unlike the device-level upgrade calls
     * further down, which are keyed by sn.
     */
    @GET("app/system/upgrade")
    Observable<BaseResponse<SystemUpgradeResp>> getSystemUpgradeInfo(@Query("systemNo") String systemNo);

    /**
     * Retrofit URL-encodes the mac value before adding it to the query.
     */
    @GET("app/mesh/ap")
    Observable<GetApMeshIdBean> getApMeshId(@Query("mac") String mac);

    @POST("app/device/name")
    Observable<ResultBean> modifyName(@Body ModifyNameRequestBean request);

    /**
     * Device-level lookup keyed by sn; the system variant below takes a groupId instead and gives
     * the same reply type.
     */
    @GET("app/wn/location/device")
    Observable<WnGetLocationRepBean> wnGetSnLocation(@Query("sn") String sn, @Query("productType") int productType, @Query("deviceProperties") String deviceProperties);

    @GET("app/wn/location/system")
    Observable<WnGetLocationRepBean> wnGetSystemLocation(@Query("groupId") int groupId, @Query("productType") int productType, @Query("deviceProperties") String deviceProperties);

    @POST("app/wn/location")
    Observable<WnSetLocationRepBean> wnSetLocation(@Body RequestBody body);

    /**
     * The v2 location call takes a JSON body like the first one, but its reply is parsed into a
     * different bean.
     */
    @POST("app/wn/location/v2")
    Observable<WnSetLocationV2ReqBean> wnSetLocationV2(@Body RequestBody body);

    @GET("app/wn/bind-type")
    Observable<WnGetBindTypeBean> wnGetBindType(@Query("groupId") int groupId);

    /**
     * POST on the same path that wnGetBindType reads with GET.
     */
    @POST("app/wn/bind-type")
    Observable<WnShowMeterBean> wnCreateBindDeviceType(@Body RequestBody body);

    @GET("app/wn/meter")
    Observable<WnShowMeterBean> wnShowMeter(@Query("groupId") int groupId);

    @GET("app/wn/forecast/status")
    Observable<WnForecastShowResultBean> wnGetPowerForecastStatus(@Query("groupId") int groupId);

    /**
     * Carries no parameters, so the request holds only what the interceptor adds, such as the
     * Authorization header.
     */
    @GET("app/group")
    Observable<GetGroupBean> getGroup();

    /**
     * A DELETE with its group id in the query and no body; the reply is raw text.
     */
    @DELETE("app/group")
    Observable<String> deleteGroup(@Query("groupId") int groupId);

    @GET("app/group/upgrade")
    Observable<GroupUpgradeStatusBean> groupUpgradeStatus(@Query("groupId") int groupId);

    /**
     * GET on this path reports upgrade status, while POST starts the upgrade; the reply is raw
     * text.
     */
    @POST("app/group/upgrade")
    Observable<String> groupUpgrade(@Body RequestBody body);

    /**
     * The group line, savings and summary calls below all parse into WNCommonBigData, as do the
     * device summary and device line calls.
     */
    @POST("app/group/line")
    Observable<WNCommonBigData> groupGetLineData(@Body RequestBody body);

    @POST("app/energy/savings")
    Observable<WNCommonBigData> getSavings(@Body RequestBody body);

    @GET("app/group/summary")
    Observable<WNCommonBigData> groupGetSummary(@Query("groupId") int groupId);

    @GET("app/group/pack")
    Observable<GroupLatestPackInfoBean> getLatestPackInfo(@Query("groupId") int groupId);

    /**
     * The key is sent as a query parameter and comes back as a DynamicSecurity inside the
     * envelope.
     */
    @GET("app/security/dynamic")
    Observable<BaseResponse<DynamicSecurity>> getDynamicSecurity(@Query("key") String key);

    @GET("app/device/summary")
    Observable<WNCommonBigData> deviceGetSummary(@Query("sn") String sn);

    /**
     * Device counterpart of groupGetLineData: the body is sent as built and the reply uses the
     * same bean.
     */
    @POST("app/device/line")
    Observable<WNCommonBigData> deviceGetLineData(@Body RequestBody body);

    @GET("app/group/electric-charge")
    Observable<ElectricChargeBean> getElectricCharge(@Query("groupId") int groupId);

    /**
     * Subscription status is asked with a JSON body, not a query string.
     */
    @POST("app/subscription/status")
    Observable<SubscriptionStatusBean> getSubscriptionStatus(@Body RequestBody body);

    @POST("app/device/info-correction")
    Observable<BaseResponse<Object>> updateInfoCorrect(@Body RequestBody body);

    /**
     * The meter list and plug list take the same kind of body and return different list beans.
     */
    @POST("app/system/meters")
    Observable<BaseResponse<SystemEnergyMeterListBean>> getMeterList(@Body RequestBody body);

    @POST("app/system/plugs")
    Observable<BaseResponse<SystemEnergyPlugListBean>> getPlugList(@Body RequestBody body);

    @POST("app/system/meter-status")
    Observable<BaseResponse<Object>> updateMeterSt(@Body RequestBody body);

    /**
     * GET on app/device/location; a POST on the same path sends a device's longitude and latitude.
     */
    @GET("app/device/location")
    Observable<BaseResponse<DeviceLoctionBean>> getDeviceLocation(@Query("sn") String sn);

    @GET("app/device/status")
    Observable<DeviceStatusBean> getDeviceStatus(@Query("sn") String sn);

    /**
     * The two long bounds go out as plain decimal numbers and sn goes last in the query string;
     * the power call below takes the same parameters.
     */
    @GET("app/device/energy")
    Observable<BaseResponse<List<EnergyDataResp>>> getDeviceEnergyList(@Query("timeBegin") long timeBegin, @Query("timeEnd") long timeEnd, @Query("sn") String sn);

    @GET("app/device/power")
    Observable<BaseResponse<List<PowerDataResp>>> getDevicePowerList(@Query("timeBegin") long timeBegin, @Query("timeEnd") long timeEnd, @Query("sn") String sn);

    /**
     * A by-date variant: the date string is sent exactly as given.
     */
    @GET("app/device/power/date")
    Observable<BaseResponse<List<PowerDataResp>>> getDevicePowerListByDate(@Query("date") String date, @Query("sn") String sn);

    @GET("app/bk/solar-power")
    Observable<BaseResponse<List<BkSolarEfficiencySetBean>>> getSolarPower(@Query("sn") String sn, @Query("systemNo") String systemNo);

    /**
     * The list is serialized as a JSON array, the same element type the GET on this path returns.
     */
    @POST("app/bk/solar-power")
    Observable<BaseResponse<Boolean>> setSolarPower(@Body List<BkSolarEfficiencySetBean> list);

    /** The user's devices: {"bound", "share", "matter", "third"}, each a map by SN. */
    @GET("app/device/list")
    Observable<BaseResponse<BindDeviceListResponse.DeviceMaps>> getDevice();

    /**
     * The four unbind calls differ by path and body: the plain and monitor calls take an
     * UnbindDeviceRequest, the third-party call its own request type, and the Matter call a
     * prebuilt RequestBody.
     */
    @POST("app/device/unbind")
    Observable<BaseResponse<Object>> unBindDevice(@Body UnbindDeviceRequest request);

    @POST("app/device/unbind/third")
    Observable<BaseResponse<Object>> unBindThirdDevice(@Body UnbindThirdDeviceRequest request);

    @POST("app/device/unbind/monitor")
    Observable<BaseResponse<Object>> unBindMonitor(@Body UnbindDeviceRequest request);

    @POST("app/device/unbind/matter")
    Observable<BaseResponse<Object>> unBindMatterDevice(@Body RequestBody body);

    /**
     * The wn forecast and dashboard calls take prebuilt JSON bodies, each with its own reply bean.
     */
    @POST("app/wn/forecast/line")
    Observable<WnForecastLineResultBean> getWnForecastLine(@Body RequestBody body);

    @POST("app/wn/dashboard/total")
    Observable<WNDashboardGroupTotalData> getWnDashboardGroupTotalData(@Body RequestBody body);

    @POST("app/wn/dashboard/head")
    Observable<WnDashboardSystemCommonHeadData> getWnDashboardCommonHead(@Body RequestBody body);

    @POST("app/wn/dashboard/line")
    Observable<WnDashboardCommonLine> getWnDashboardCommonLine(@Body RequestBody body);

    /**
     * Renaming a system answers with raw text, read through the scalars converter.
     */
    @POST("app/system/name")
    Observable<String> updateDeviceSystemName(@Body RequestBody body);

    @POST("app/mesh/lite-ap")
    Observable<BaseResponse<Ap>> meshLiteAp(@Body RequestBody body);

    /**
     * This call passes a token as a query parameter in addition to the interceptor's Authorization
     * header; the boolean morIn is written as true or false.
     */
    @GET("app/smartpanel/log")
    Observable<BaseResponse<BcLogMqBean>> getBcLog(@Query("token") String token, @Query("sn") String sn, @Query("morIn") boolean morIn, @Query("days") int days);

    /**
     * Gson turns the map into a flat JSON object of string values.
     */
    @POST("app/system/unbind")
    Observable<BaseResponse<Object>> systemUnbind(@Body HashMap<String, String> params);

    @GET("app/device/main-account")
    Observable<BaseResponse<PrimaryAccountResp>> getBindMainAccount(@Query("sn") String sn);

    /**
     * Retrofit gives Gson the method's full generic return type, so the data is parsed as a list
     * of maps from string keys to lists of PowerDataResp.
     */
    @GET("app/group/power")
    Observable<BaseResponse<List<Map<String, List<PowerDataResp>>>>> getPowerByGroup(@Query("startTime") long startTime, @Query("endTime") long endTime, @Query("groupId") long groupId);

    @GET("app/group/power/date")
    Observable<BaseResponse<List<Map<String, List<PowerDataResp>>>>> getPowerByGroupDate(@Query("groupId") long groupId, @Query("timeZone") String timeZone);

    /**
     * With data typed Object, Gson builds plain maps, lists, strings, doubles or booleans, which
     * the caller has to inspect.
     */
    @GET("app/group/energy/range")
    Observable<BaseResponse<Object>> getEnergyByGroup(@Query("groupId") long groupId, @Query("startTime") long startTime, @Query("endTime") long endTime);

    @GET("app/group/energy")
    Observable<SummaryEnergyBean> getGroupEnergy(@Query("groupId") long groupId);

    /**
     * Both productType and sn go in the query; the summary call below takes only sn.
     */
    @GET("app/device/energy/product-type")
    Observable<SummaryEnergyProductTypeBean> getProductTypeEnergy(@Query("productType") int productType, @Query("sn") String sn);

    @GET("app/device/energy/summary")
    Observable<SummaryEnergyBean> getEnergy(@Query("sn") String sn);

    /**
     * The int userId is sent in the query alongside systemNo.
     */
    @GET("app/space/info")
    Observable<BaseResponse<SpaceItem>> getGroupSpaceInfo(@Query("systemNo") String systemNo, @Query("userId") int userId);

    /**
     * The map is written as a JSON object whose values may be numbers, strings or nested objects.
     */
    @POST("app/feedback/score")
    Observable<BaseResponse<Object>> postFeedback(@Body HashMap<String, Object> body);

    @POST("app/coupon/unread")
    Observable<BaseResponse<Object>> getUnReadCouponListByType(@Body HashMap<String, String> body);

    /**
     * The new-id and associate mesh calls both take prebuilt JSON bodies; only associate wraps its
     * reply in the envelope.
     */
    @POST("app/mesh/new-id")
    Observable<GetNewMeshId> getNewMeshId(@Body RequestBody body);

    @POST("app/mesh/associate")
    Observable<BaseResponse<BindDeviceData>> handleMeshIdAssociate(@Body RequestBody body);

    @GET("app/subscription/user-status")
    Observable<BaseResponse<UserSubscribeStatus>> getUserSubStatus(@Query("functionId") int functionId);

    /**
     * The time zone string goes into the query, URL-encoded by Retrofit.
     */
    @GET("app/timezone/dst-offset")
    Observable<TimezoneDstOffsetCommonHeadData> getDstOffset(@Query("timeZone") String timeZone);

    @GET("app/ocpp/url")
    Observable<BaseResponse<OcppUrlDomain>> getOcppUrl();

    @GET("app/wifi/config")
    Observable<DomainBean> getWifiConfig();

    /**
     * The standard and pro upgrade lookups share a reply type and differ only in path.
     */
    @GET("app/device/upgrade")
    Observable<BaseResponse<UpgradeBean>> getUpdateInfo(@Query("sn") String sn);

    @GET("app/device/upgrade/pro")
    Observable<BaseResponse<UpgradeBean>> getProAppUpdateInfo(@Query("sn") String sn);

    /**
     * The PutCurrentVersion bean is sent as its Gson JSON form.
     */
    @POST("app/device/version")
    Observable<BaseResponse<Object>> putCurrentVersion(@Body PutCurrentVersion version);

    @GET("app/device/backup/total")
    Observable<BaseResponse<BackupTotalBean>> getBackupTotal(@Query("sn") String sn);

    /**
     * Paging uses page and size here, while the appliances call below names them pageNum and
     * pageSize.
     */
    @GET("app/device/backup/history")
    Observable<BaseResponse<BackupHistoryBean>> getBackupHistory(@Query("sn") String sn, @Query("page") int page, @Query("size") int size);

    @GET("app/system/appliances")
    Observable<BaseResponse<HomeAppliancesBean>> getHomeAppliances(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("systemNo") String systemNo);

    /**
     * POST on the path that getHomeAppliances reads with GET.
     */
    @POST("app/system/appliances")
    Observable<BaseResponse<Boolean>> addHomeAppliances(@Body AddHomeAppliances appliances);

    /**
     * Same path and reply type as saveDeviceTimeZone further down, so both methods send the same
     * request.
     */
    @POST("app/device/timezone")
    Observable<BaseResponse<CommonTimeZone>> saveCommonTimeZone(@Body RequestBody body);

    /**
     * The summary, money and dashboard TOU calls each take a prebuilt body; the first two parse
     * into the same summary list type.
     */
    @POST("app/tou/savings/summary")
    Observable<BaseResponse<List<EFDeviceTOUChargeSummaryResponse>>> getTouSavingSummary(@Body RequestBody body);

    @POST("app/tou/savings/money")
    Observable<BaseResponse<List<EFDeviceTOUChargeSummaryResponse>>> getTouSavingMoney(@Body RequestBody body);

    @POST("app/tou/savings/dashboard")
    Observable<BaseResponse<List<EFDeviceTOUChargeHistoryResponse>>> getTouSavingDashboard(@Body RequestBody body);

    /**
     * Returns the dashboard bean directly, with no BaseResponse wrapper.
     */
    @POST("app/mr521/dashboard")
    Observable<MR521DashboardBean> getMR521Dashboard(@Body RequestBody body);

    @POST("app/bk/dashboard")
    Observable<BkDashboardBean> getBkDashboard(@Body RequestBody body);

    @POST("app/device/extra-bind-info")
    Observable<BaseResponse<Object>> getExtraBindInfo(@Body RequestBody body);

    /**
     * Status and progress of a device upgrade, both keyed by sn.
     */
    @GET("app/device/upgrade/status")
    Observable<BaseResponse<UpdateStatusBean>> getDeviceUpgradeStatus(@Query("sn") String sn);

    @GET("app/device/upgrade/progress")
    Observable<BaseResponse<UpgradeProgressBean>> getHttpUpdateProgress(@Query("sn") String sn);

    /**
     * The long id goes into the query in decimal, and the package URL comes back as the envelope's
     * string data.
     */
    @GET("app/device/upgrade/pack-url")
    Observable<BaseResponse<String>> getPackUrl(@Query("id") long id);

    @GET("app/device/manual")
    Observable<BaseResponse<UserManualRepBean>> getUserManual(@Query("sn") String sn);

    // The diagnostics LogService uploads.

    @POST("app/device/iot-version")
    Observable<BaseResponse<Object>> syncIotVersion(@Body IOTVersionReq request);

    /**
     * The UpgradeLogBean is serialized to JSON by Gson.
     */
    @POST("app/device/upgrade-log")
    Observable<BaseResponse<Object>> uploadUpgradeLog(@Body UpgradeLogBean log);

    /**
     * The sn goes into the URL's query while the body travels separately as the request content.
     */
    @POST("app/device/control-log")
    Observable<BaseResponse<Object>> uploadPd303Log(@Query("sn") String sn, @Body RequestBody body);

    @POST("app/device/wifi-log")
    Observable<BaseResponse<Object>> uploadWifiLog(@Body RequestBody body);

    // A device's event log (DeviceLogViewModel).

    @GET("app/device/event-log")
    Observable<BaseResponse<DeviceLogResponseBean>> getDeviceEventLog(@Query("sn") String sn, @Query("page") int page, @Query("size") int size);

    // A smart panel's event log, one page (pd303 DeviceLogViewModel).

    @GET("app/device/panel/event-log")
    Observable<BaseResponse<DeviceLogDetailBean>> getDeviceLogList(@Query("sn") String sn, @Query("page") int page, @Query("size") int size);

    /**
     * Clearing takes a prebuilt JSON body rather than query parameters.
     */
    @POST("app/device/event-log/clear")
    Observable<BaseResponse<Object>> clearDeviceEventLog(@Body RequestBody body);

    // The user module's calls: a function switch, a device's time zone and location.

    @POST("app/common/function/toggle")
    Observable<BaseResponse<Boolean>> toggleFunction(@Body ToggleFunctionRequest body);

    /** {"sn", "timezone", "autoConfigZone"}: the same request as saveCommonTimeZone. */
    @POST("app/device/timezone")
    Observable<BaseResponse<CommonTimeZone>> saveDeviceTimeZone(@Body RequestBody body);

    /** {"sn", "longitude", "latitude"}. */
    @POST("app/device/location")
    Observable<BaseResponse<Boolean>> postDeviceLongitudeLatitude(@Body RequestBody body);
}
