/*
 * The account endpoints of the cloud API (ApiClient): profile and password changes, the app-rating
 * tasks, the user's saved properties, and what the Me tab shows (header facts, banners, optional
 * entries, subscription and energy-report state, red-dot messages, demo-device binding). Each returns the cloud's BaseResponse envelope.
 */
package com.galrador.http;

import com.galrador.base.http.BaseResponse;
import com.galrador.bean.AppScoreTask;
import com.galrador.bean.BannerResultBean;
import com.galrador.bean.BindVirtualDeviceRequest;
import com.galrador.bean.FunctionEntranceItemBean;
import com.galrador.bean.MineCenterInfoBean;
import com.galrador.bean.RedDotMessageBean;
import com.galrador.bean.RedDotMessageCloseBean;
import com.galrador.bean.UserPropertyBean;
import com.galrador.bean.UserPropertySaveRequest;
import com.galrador.common.bean.user.UserSubscribeStatus;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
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
}
