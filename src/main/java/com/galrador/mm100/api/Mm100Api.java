/*
 * The cloud API the MM100 pages call: a page of a device's log, and the dashboard's extra
 * figures (such as the day's input energy) for a device and time range.
 */
package com.galrador.mm100.api;

import com.galrador.base.http.BaseResponse;
import com.galrador.mm100.bean.DashboardDataReqParam;
import com.galrador.mm100.bean.DashboardExtraDataResp;
import com.galrador.mm100.bean.LogDataResponse;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Mm100Api {
    @GET("iot-devices/device/log/page")
    Observable<BaseResponse<LogDataResponse>> getLogs(@Query("sn") String sn, @Query("page") int page, @Query("size") int size);

    @POST("iot-devices/dashboard/extra")
    Observable<BaseResponse<List<DashboardExtraDataResp>>> getExtraData(@Body DashboardDataReqParam param);
}
