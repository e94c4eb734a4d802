/*
 * The cloud API of a generator's maintenance: its service record (the parts' last services and
 * the engine hours).
 */
package dgapi;

import com.galrador.base.http.BaseResponse;
import com.galrador.dgmodule.bean.OilMaintainItemListBean;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OilMaintainApi {
    @GET("iot-devices/oil/maintain/items")
    Observable<BaseResponse<OilMaintainItemListBean>> getMaintainItems(@Query("sn") String sn);
}
