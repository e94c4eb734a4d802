/*
 * The app's cloud API client: one Retrofit over OkHttp for the base URL in ApiHost, with Gson bodies
 * and RxJava 3 calls, the stored sign-in token as Authorization where none is set. create gives the
 * typed service for an API interface; getApi, getApiService and getService are the app-wide
 * ApiService. The client is rebuilt when the base URL setting changes. buildMapBody (createRequestBody)
 * and buildSingleBody make the JSON request bodies the services take; a call typed String takes the
 * answer's raw text. The device requests at the end go to a device on its own hotspot, over
 * ConnectionManager's link: the server it is to reach (setHost), the router it is to join
 * (setWifiConfig), or both at once (sendTcpConfig).
 */
package api;

import android.content.Context;
import android.text.TextUtils;

import com.galrador.base.utils.LogUtils;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.bean.SpaceProperties;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import callback.ResponseCallback;
import com.galrador.common.helper.ConnectionManager;
import config.ApiHost;
import io.reactivex.rxjava3.core.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class ApiManager {
    private static final String TAG = "ApiManager";
    /** SpUtils key of the signed-in user's token ("Bearer ..."). */
    public static final String KEY_LOGIN_TOKEN = "LOGIN_TOKEN";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final ApiManager INSTANCE = new ApiManager();
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    private ApiManager() {
    }

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    /** Builds the client for the current base URL (called by the Application at start). */
    public static synchronized void init(Context context) {
        retrofit(ApiHost.getBaseUrl());
        LogUtils.i(TAG, "init baseUrl: " + retrofitBaseUrl);
    }

    private static synchronized Retrofit retrofit(String baseUrl) {
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request.Builder request = chain.request().newBuilder();
                        String token = SpUtils.getInstance().getString(KEY_LOGIN_TOKEN);
                        if (!TextUtils.isEmpty(token) && chain.request().header("Authorization") == null) {
                            request.header("Authorization", token);
                        }
                        return chain.proceed(request.build());
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
            SERVICES.clear();
        }
        return retrofit;
    }

    /** The service for an API interface, against the current base URL. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T create(Class<T> service) {
        retrofit(ApiHost.getBaseUrl());
        Object api = SERVICES.get(service);
        if (api == null) {
            api = retrofit.create(service);
            SERVICES.put(service, api);
        }
        return (T) api;
    }

    public static <T> T createService(Class<T> service) {
        return create(service);
    }

    public static DeviceApi getDeviceApi() {
        return create(DeviceApi.class);
    }

    public static DeviceApi deviceApi() {
        return getDeviceApi();
    }

    /** A space's properties (the keys asked), for callers holding the manager. */
    public Observable<BaseResponse<List<SpaceProperties>>> getSpaceProperties(String spaceId, List<String> keys) {
        return getSpaceApi().getSpaceProperties(spaceId, keys);
    }

    public static SpaceApi getSpaceApi() {
        return create(SpaceApi.class);
    }

    public static SpaceApi spaceApi() {
        return getSpaceApi();
    }

    public static LinkTimeApi getLinkTimeApi() {
        return create(LinkTimeApi.class);
    }

    public static ApiService getApi() {
        return create(ApiService.class);
    }

    public static ApiService getApiService() {
        return create(ApiService.class);
    }

    public static ApiService getService() {
        return create(ApiService.class);
    }

    /** A JSON object body from the map, keeping its order. */
    public static RequestBody buildMapBody(Map<String, ?> params) {
        return RequestBody.create(new Gson().toJson(params), JSON);
    }

    public static RequestBody createRequestBody(Map<String, ?> params) {
        return buildMapBody(params);
    }

    /** A JSON object body with one field. */
    public static RequestBody buildSingleBody(String key, Object value) {
        return buildMapBody(Collections.singletonMap(key, value));
    }

    /** Tells the device, before its setup, the user's token. */
    public static void prepareDeviceConfig(String token, ResponseCallback callback) {
        ConnectionManager.getInstance().request("prepareDeviceConfig", Collections.singletonMap("token", token), callback);
    }

    /** The cloud server (host and port) the device is to connect to. */
    public static void setHost(int port, String host, ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("host", host);
        params.put("port", port);
        ConnectionManager.getInstance().request("setHost", params, callback);
    }

    /** The router the device is to join. */
    public static void setWifiConfig(String ssid, String password, ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("ssid", ssid);
        params.put("password", password);
        ConnectionManager.getInstance().request("setWifiConfig", params, callback);
    }

    /** The cloud server and the router at once (setNetConfigInfo). */
    public static void sendTcpConfig(int port, String host, String ssid, String password, ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("host", host);
        params.put("port", port);
        params.put("ssid", ssid);
        params.put("password", password);
        ConnectionManager.getInstance().request("setNetConfigInfo", params, callback);
    }
}
