/*
 * The cloud API of a generator's engine run time: one record ({"sn", "createTime", "totalTime"})
 * uploaded as a JSON body.
 */
package api;

import com.galrador.base.http.BaseResponse;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LinkTimeApi {
    @POST("iot-devices/oil/link-time")
    Observable<BaseResponse<Object>> uploadLinkTime(@Body RequestBody body);
}
