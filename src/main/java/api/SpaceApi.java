/*
 * The cloud API of a space (the home a device is placed in): the values of the space's named
 * properties.
 */
package api;

import com.galrador.base.http.BaseResponse;
import com.galrador.common.bean.SpaceProperties;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SpaceApi {
    static SpaceApi getInstance() {
        return ApiManager.create(SpaceApi.class);
    }

    @GET("iot-space/space/properties")
    Observable<BaseResponse<List<SpaceProperties>>> getSpaceProperties(@Query("spaceId") String spaceId,
                                                                       @Query("keys") List<String> keys);
}
