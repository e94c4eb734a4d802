/*
 * The app-wide cloud endpoints reached through ApiManager.getApi(): the ones the app process itself
 * calls (push registration). Each returns the cloud's BaseResponse envelope.
 */
package api;

import com.galrador.base.http.BaseResponse;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    /** Registers this phone's push registration id for the signed-in user: {"registrationId", "type"}. */
    @POST("app/push/registration")
    Observable<BaseResponse<Object>> uploadRegistrationId(@Body RequestBody body);
}
