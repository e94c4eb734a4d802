/*
 * The cloud API of battery safety: whether a device's battery information page is shown, and the
 * battery information page's calls (a battery's details, its use date, its initialisation, the
 * batteries' activation times and the production dates from which details are given).
 */
package com.galrador.efsafety.api;

import com.galrador.base.http.BaseResponse;
import com.galrador.efsafety.bean.EFBatteryActiveTime;
import com.galrador.efsafety.bean.EFBatteryDetailInfoBean;
import com.galrador.efsafety.bean.EFBatteryProductionDate;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BatterySafetyService {
    @GET("iot-devices/battery/info/show")
    Observable<BaseResponse<Boolean>> getBatteryIsShow(@Query("sn") String sn);

    @GET("iot-devices/battery/info/detail")
    Observable<BaseResponse<EFBatteryDetailInfoBean>> getBatteryDetailInfo(@Query("sn") String sn);

    /** Body: sn, useDate (milliseconds), appAutoSet. */
    @POST("iot-devices/battery/info/use-date")
    Observable<BaseResponse<EFBatteryDetailInfoBean>> setBatteryUseDate(@Body Map<String, Object> body);

    /** Body: sn, initTime (milliseconds). */
    @POST("iot-devices/battery/info/init")
    Observable<BaseResponse<EFBatteryDetailInfoBean>> initBattery(@Body Map<String, Object> body);

    /** Body: sns. */
    @POST("iot-devices/battery/active-time/batch")
    Observable<BaseResponse<List<EFBatteryActiveTime>>> getBatteryActiveTimeBatch(@Body Map<String, Object> body);

    @GET("iot-devices/battery/production-date")
    Observable<BaseResponse<List<EFBatteryProductionDate>>> getProductionDateList();
}
