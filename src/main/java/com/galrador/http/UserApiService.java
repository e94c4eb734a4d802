/*
 * The account endpoints of the cloud API (ApiClient): profile and password changes, the app-rating
 * tasks and the Me tab's red-dot messages. Each returns the cloud's BaseResponse envelope.
 */
package com.galrador.http;

import com.galrador.base.http.BaseResponse;
import com.galrador.bean.AppScoreTask;
import com.galrador.bean.RedDotMessageBean;
import com.galrador.bean.RedDotMessageCloseBean;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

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
}
