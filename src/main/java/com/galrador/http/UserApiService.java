/*
 * The account endpoints of the cloud API (ApiClient): profile and password changes, the app-rating
 * tasks, the user's saved properties, and what the Me tab shows (header facts, banners, optional
 * entries, subscription and energy-report state, red-dot messages, demo-device binding); then the
 * account screens' calls (profile, birthday, third-party binding, email and password, verification
 * codes, sign-in, account deletion), points and coupons, push categories, QR-code sign-in, Alexa
 * linking, support work orders and file upload. Each returns the cloud's BaseResponse envelope.
 */
package com.galrador.http;

import com.galrador.base.http.BaseResponse;
import com.galrador.bean.AccountCancellationRequest;
import com.galrador.bean.AppScoreTask;
import com.galrador.bean.CheckValidityRequestParams;
import com.galrador.bean.CouponItemBean;
import com.galrador.bean.IntegralItemBean;
import com.galrador.bean.NotifiMessageConfigBean;
import com.galrador.bean.RegionBean;
import com.galrador.bean.SendVerifyCodeRequestParams;
import com.galrador.bean.SetBirthdayBody;
import com.galrador.bean.SetPwdBean;
import com.galrador.bean.SetPwdNoAccountBean;
import com.galrador.bean.ShopifyBean;
import com.galrador.bean.UserPointDetailBean;
import com.galrador.bean.VerifyPwdBean;
import com.galrador.bean.WeChatBean;
import com.galrador.bean.WebSiteBean;
import com.galrador.bean.BannerResultBean;
import com.galrador.bean.BindVirtualDeviceRequest;
import com.galrador.bean.FunctionEntranceItemBean;
import com.galrador.bean.MineCenterInfoBean;
import com.galrador.bean.RedDotMessageBean;
import com.galrador.bean.RedDotMessageCloseBean;
import com.galrador.bean.UserPropertyBean;
import com.galrador.bean.UserPropertySaveRequest;
import com.galrador.common.bean.user.UnBindThird;
import com.galrador.common.bean.user.UserInfoResponse;
import com.galrador.common.bean.user.UserSubscribeStatus;
import com.galrador.common.bean.user.login.LoginRequestBean;
import com.galrador.common.bean.user.login.LoginResponseBean;
import com.galrador.common.bean.user.login.VerificationBean;

import java.util.Map;

import model.WorkOrderPage;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UserApiService {
    @PUT("user/password")
    Observable<BaseResponse<Object>> changePasswordRequest(@Body RequestBody body);

    @PUT("user/info")
    Observable<BaseResponse<Object>> updateUserInfoRequest(@Body RequestBody body);

    /** The old API: the same change as a form. */
    @POST("user/info/update")
    Observable<BaseResponse<Object>> updateUserInfoDirect(@Body RequestBody body);

    @GET("user/app-score/tasks")
    Observable<BaseResponse<List<AppScoreTask>>> getAppScoreTasks();

    @POST("user/app-score/praise")
    Observable<BaseResponse<Object>> praiseAppScoringTask(@Body RequestBody body);

    @POST("user/app-score/rating")
    Observable<BaseResponse<Object>> submitRating(@Body RequestBody body);

    @POST("user/app-score/score")
    Observable<BaseResponse<Object>> scoreAppTask(@Body RequestBody body);

    @POST("user/app-score/show")
    Observable<BaseResponse<Object>> triggerScoringTaskShow(@Body RequestBody body);

    @GET("user/red-dot/messages")
    Observable<BaseResponse<List<RedDotMessageBean>>> getRedDotMessages();

    @POST("user/red-dot/close")
    Observable<BaseResponse<Boolean>> closeRedDotMessage(@Body RedDotMessageCloseBean body);

    @GET("user/property")
    Observable<BaseResponse<UserPropertyBean>> getUserProperty(@Query("path") String path, @Query("name") String name);

    @POST("user/property")
    Observable<BaseResponse<Object>> saveUserProperty(@Body UserPropertySaveRequest body);

    @GET("user/me/center")
    Observable<BaseResponse<MineCenterInfoBean>> getMineCenterInfo();

    @GET("user/me/banners")
    Observable<BaseResponse<List<BannerResultBean>>> getBanners();

    @GET("user/me/function-entrances")
    Observable<BaseResponse<List<FunctionEntranceItemBean>>> getFunctionEntrances();

    @GET("user/me/smart-entrance")
    Observable<BaseResponse<Boolean>> getSmartEntrance();

    @GET("user/subscription/status")
    Observable<BaseResponse<UserSubscribeStatus>> getSubscriptionStatus(@Query("functionId") int functionId);

    /** true when the latest energy report has been seen (no new report). */
    @GET("user/energy-report/seen")
    Observable<BaseResponse<Boolean>> getEnergyReportSeen();

    @POST("user/energy-report/shown")
    Observable<BaseResponse<Object>> markEnergyReportShown();

    @POST("user/energy-report/point/clear")
    Observable<BaseResponse<Object>> clearEnergyReportPoint();

    @GET("user/third-party/bind-status")
    Observable<BaseResponse<Boolean>> getThirdPartyBindStatus();

    @POST("user/virtual-device/bind")
    Observable<BaseResponse<Object>> bindVirtualDevice(@Body BindVirtualDeviceRequest body);

    /** The old API's red-dot list. */
    @GET("user/red-dot/list")
    Observable<BaseResponse<List<RedDotMessageBean>>> getRedDotMessageList();

    @GET("user/info")
    Observable<BaseResponse<UserInfoResponse>> getUserInfo();

    @PUT("user/birthday")
    Observable<BaseResponse<Object>> setBirthday(@Body SetBirthdayBody body);

    /** Whether the user has a shop account, so an address page. */
    @GET("user/address/check")
    Observable<BaseResponse<ShopifyBean>> checkAddress();

    @GET("user/account/destroy/enable")
    Observable<BaseResponse<Boolean>> getAccountDestroyEnable();

    @POST("user/account/destroy")
    Observable<BaseResponse<Boolean>> postAccountDestroy();

    @POST("user/third-party/unbind")
    Observable<BaseResponse<Object>> unbindThird(@Body UnBindThird body);

    @POST("user/third-party/bind")
    Observable<BaseResponse<Object>> bindAccount(@Body LoginRequestBean body);

    @POST("user/wechat/bind")
    Observable<BaseResponse<Object>> bindWeChat(@Body WeChatBean body);

    /** {"hasExist": bool}: whether an account exists for this phone or email. */
    @GET("user/account/exist")
    Observable<BaseResponse<Object>> hasExistAccount(@Query("account") String account);

    /** {"hasExist": bool}: whether the account is already bound to another third-party account. */
    @GET("user/account/bind-check")
    Observable<BaseResponse<Object>> checkAccountBind(@Query("account") String account, @Query("code") String code);

    /** {"hasExist": bool}: whether the email is already used by an account. */
    @GET("user/email/exist")
    Observable<BaseResponse<Object>> checkEmailExist(@Query("email") String email);

    /** {"isValidity": bool}: whether the password is the signed-in user's. */
    @POST("user/password/check")
    Observable<BaseResponse<Object>> checkPassword(@Body Map<String, String> body);

    @POST("user/password/verify")
    Observable<BaseResponse<Object>> verifyPassword(@Body VerifyPwdBean body);

    @POST("user/email/password")
    Observable<BaseResponse<Object>> setPassword(@Body SetPwdBean body);

    @POST("user/password/set")
    Observable<BaseResponse<Object>> setPasswordNoAccount(@Body SetPwdNoAccountBean body);

    @POST("user/code/send")
    Observable<BaseResponse<Object>> sendVerifyCode(@Body SendVerifyCodeRequestParams body);

    @POST("user/code/check")
    Observable<BaseResponse<VerificationBean>> checkValidity(@Body CheckValidityRequestParams body);

    /** Sends a code to the account of the flow (sign-up, bind, forgot password). */
    @POST("user/code/send-account")
    Observable<BaseResponse<Object>> sendAccountCode(@Body WeChatBean body);

    /** true when the human-machine challenge must be passed before a code is sent. */
    @GET("user/human-machine")
    Observable<BaseResponse<Boolean>> checkHumanMachine(@Query("account") String account, @Query("areaCode") String areaCode);

    @POST("user/login")
    Observable<BaseResponse<LoginResponseBean>> login(@Body LoginRequestBean body);

    @POST("user/login/code")
    Observable<BaseResponse<LoginResponseBean>> loginWithCode(@Body Map<String, String> body);

    @POST("user/login/password")
    Observable<BaseResponse<LoginResponseBean>> loginWithPassword(@Body Map<String, String> body);

    @POST("user/login/wechat")
    Observable<BaseResponse<Object>> loginWithWeChat(@Body WeChatBean body);

    @POST("user/login/third-party/verify")
    Observable<BaseResponse<LoginResponseBean>> verifyThirdPartyLogin(@Body LoginRequestBean body);

    @POST("user/account/cancellation")
    Observable<BaseResponse<Object>> cancelAccount(@Body AccountCancellationRequest body);

    /** Takes back the pending account deletion of the account the session token names (null: none sent). */
    @POST("user/account/cancellation/revoke")
    Observable<BaseResponse<Object>> revokeCancellation(@Header("Authorization") String token);

    @GET("user/points")
    Observable<BaseResponse<UserPointDetailBean>> getUserPoints();

    @GET("user/points/tasks")
    Observable<BaseResponse<List<IntegralItemBean>>> getPointTasks();

    @GET("user/coupons")
    Observable<BaseResponse<List<CouponItemBean>>> getCoupons(@Query("siteValue") String siteValue);

    @GET("user/coupons/websites")
    Observable<BaseResponse<List<WebSiteBean>>> getCouponWebsites();

    @POST("user/coupons/redeem")
    Observable<BaseResponse<Object>> redeemCoupon(@Body Map<String, String> body);

    @GET("user/notify/config")
    Observable<BaseResponse<NotifiMessageConfigBean>> getNotifyConfig();

    @POST("user/notify/config")
    Observable<BaseResponse<Object>> saveNotifyConfig(@Body NotifiMessageConfigBean body);

    /** Confirms the web sign-in that the scanned QR code stands for. */
    @POST("user/qr-login/confirm")
    Observable<BaseResponse<Object>> confirmQrLogin(@Body Map<String, String> body);

    /** "1" when the third party (e.g. Alexa) is linked to the account. */
    @GET("user/third-link/status")
    Observable<BaseResponse<String>> getLinkStatus(@Query("thirdType") String thirdType);

    /** The authorization code for the third party's account linking. */
    @POST("user/third-link/authorize")
    Observable<BaseResponse<String>> authorizeLink(@Body Map<String, String> body);

    @GET("support/work-orders")
    Observable<BaseResponse<WorkOrderPage>> getWorkOrderList(@Query("page") int page, @Query("size") int size,
                                                            @Query("content") String content, @Query("caseStatus") Integer caseStatus);

    @GET("support/case-types")
    @SuppressWarnings("rawtypes")
    Observable<BaseResponse<List>> getSupportCaseTypes();

    /** Stores an uploaded file (the avatar) and answers its URL. */
    @Multipart
    @POST("app/upload")
    Observable<BaseResponse<String>> upload(@Part("type") RequestBody type, @Part MultipartBody.Part file);

    /** The regions the app serves, with their data centres. */
    @GET("app/regions")
    Observable<BaseResponse<List<RegionBean>>> getRegions();
}
