/*
 * The cloud API of one device's records and settings: clearing its recorded data (dashboard
 * figures), checking them cleared after a reset, the time zone it keeps its records in, the place
 * it stands, and the weather and time zone at a place.
 */
package api;

import com.galrador.base.http.BaseResponse;
import com.galrador.common.bean.CommonTimeZone;
import com.galrador.common.bean.common.location.LongitudeLatitudeBean;
import com.galrador.common.bean.common.location.TimeZoneBean;
import com.galrador.common.bean.common.weather.WeatherHourlyItem;

import java.util.List;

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

    /** Body: {"sn"}; the data says whether the cloud cleared the device's records after a reset. */
    @POST("iot-devices/device/verify")
    Observable<BaseResponse<Boolean>> verifyDevice(@Body RequestBody body);

    @GET("iot-devices/device/timezone")
    Observable<BaseResponse<CommonTimeZone>> getTimezone(@Query("sn") String sn);

    /** Body: {"sn", "timezone", "autoConfigZone"}. */
    @POST("iot-devices/device/timezone")
    Observable<BaseResponse<CommonTimeZone>> saveTimezone(@Body RequestBody body);

    @GET("iot-devices/device/location")
    Observable<BaseResponse<LongitudeLatitudeBean>> getDeviceLongitudeLatitude(@Query("sn") String sn);

    /** Body: {"longitude", "latitude", "sn"}. */
    @POST("app/device/location")
    Observable<BaseResponse<Boolean>> postDeviceLongitudeLatitude(@Body RequestBody body);

    /** The next cnt hours of weather at a place. */
    @GET("iot-devices/weather/hourly")
    Observable<BaseResponse<List<WeatherHourlyItem>>> getWeatherHourly(@Query("cnt") int cnt, @Query("latitude") double latitude,
            @Query("longitude") double longitude);

    /** The time zone of a place at a moment (epoch seconds). */
    @GET("iot-devices/timezone/location")
    Observable<BaseResponse<TimeZoneBean>> getTimeZoneByLocation(@Query("longitude") String longitude, @Query("latitude") String latitude,
            @Query("timestamp") long timestamp);
}
