/*
 * The cloud API of one device's records and settings: clearing its recorded data (dashboard
 * figures), setting the time zone it keeps its records in, and the place it stands.
 */
package api;

import com.galrador.base.http.BaseResponse;
import com.galrador.common.bean.common.location.LongitudeLatitudeBean;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DeviceApi {
    /** Body: {"sn", "type"}, type naming the records to clear. */
    @POST("iot-devices/device/data/clear")
    Observable<BaseResponse<Object>> clearDeviceData(@Body RequestBody body);

    /** Body: {"sn", "timezoneId"}. */
    @POST("iot-devices/device/timezone")
    Observable<BaseResponse<Object>> updateTimeZone(@Body RequestBody body);

    @GET("iot-devices/device/location")
    Observable<BaseResponse<LongitudeLatitudeBean>> getDeviceLongitudeLatitude(@Query("sn") String sn);
}
