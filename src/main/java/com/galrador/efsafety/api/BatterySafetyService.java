/*
 * The cloud API of battery safety: whether a device's battery information page is shown.
 */
package com.galrador.efsafety.api;

import com.galrador.base.http.BaseResponse;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BatterySafetyService {
    @GET("iot-devices/battery/info/show")
    Observable<BaseResponse<Boolean>> getBatteryIsShow(@Query("sn") String sn);
}
