/*
 * The cloud API of a space (the home a device is placed in): the values of the space's named
 * properties, a period of its dashboard (one kind: solar, consume, income, forecast) and its
 * electricity meters.
 */
package api;

import com.galrador.base.http.BaseResponse;
import com.galrador.common.bean.SpaceProperties;
import com.galrador.common.bean.common.space.AmmeterDeviceBean;
import com.galrador.common.bean.common.space.SpaceDashboardBean;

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

    @GET("iot-space/space/dashboard")
    Observable<BaseResponse<SpaceDashboardBean>> getSpaceDashboard(@Query("spaceId") String spaceId, @Query("kind") String kind,
                                                                   @Query("beginTime") long beginTime, @Query("endTime") long endTime);

    @GET("iot-space/space/ammeters")
    Observable<BaseResponse<AmmeterDeviceBean>> getSpaceAmmeters(@Query("spaceId") String spaceId);
}
