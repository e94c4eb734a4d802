/*
 * The cloud API of a generator's maintenance: its service record (the parts' last services and
 * the engine hours), and one part's maintenance marked as done now ({"sn", "item"}).
 */
package dgapi;

import com.galrador.base.http.BaseResponse;
import com.galrador.dgmodule.bean.OilMaintainItemListBean;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OilMaintainApi {
    @GET("iot-devices/oil/maintain/items")
    Observable<BaseResponse<OilMaintainItemListBean>> getMaintainItems(@Query("sn") String sn);

    @POST("iot-devices/oil/maintain/reset")
    Observable<BaseResponse<Object>> resetMaintainItem(@Body RequestBody body);
}
