/*
 * Scenes and automations at the cloud: the user's list, one scene, creating, saving, deleting,
 * trying and running a scene, switching an automation on or off, and the devices a scene may use.
 * Each call runs on the network and answers its observer on the main thread while its view model
 * lives.
 */
package repository

import androidx.lifecycle.ViewModel
import api.ApiManager
import com.galrador.automation.bean.RuleInfo
import com.galrador.automation.bean.SceneDevice
import com.galrador.automation.bean.SceneInfo
import com.galrador.base.http.BaseResponse
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import observer.ResponseObserver
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Keeps no state apart from the lazily built service; each public method builds one call and
 * passes it with its observer to request, which returns nothing, so results reach callers only
 * through the observer.
 */
class SceneRepository {

    interface SceneService {
        @GET("iot-scene/scenes")
        fun getRuleList(): Observable<BaseResponse<MutableList<RuleInfo>>>

        @GET("iot-scene/scene")
        fun getScene(@Query("sceneId") sceneId: String): Observable<BaseResponse<SceneInfo>>

        @POST("iot-scene/scene/create")
        fun createScene(@Body bean: SceneInfo): Observable<BaseResponse<Any>>

        /**
         * The scene to change is named twice over: its id in the query and its new content in the
         * body.
         */
        @POST("iot-scene/scene/modify")
        fun modifyScene(@Query("sceneId") sceneId: String, @Body bean: SceneInfo): Observable<BaseResponse<Any>>

        @POST("iot-scene/scene/delete")
        fun deleteScene(@Query("sceneId") sceneId: String): Observable<BaseResponse<Any>>

        @POST("iot-scene/scene/try")
        fun tryScene(@Body bean: SceneInfo): Observable<BaseResponse<Any>>

        @POST("iot-scene/scene/execute")
        fun executeScene(@Query("sceneId") sceneId: String): Observable<BaseResponse<Any>>

        @POST("iot-scene/scene/enable")
        fun setSceneEnable(@Body body: Map<String, @JvmSuppressWildcards Any>): Observable<BaseResponse<Any>>

        /** mode: "condition" or "action". */
        @GET("iot-scene/devices")
        fun getDeviceList(@Query("mode") mode: String): Observable<BaseResponse<MutableList<SceneDevice>>>
    }

    /**
     * Built on first use, so creating a SceneRepository makes no call to ApiManager; Kotlin's
     * default lazy is synchronized, so concurrent first calls share one instance.
     */
    private val service: SceneService by lazy { ApiManager.create(SceneService::class.java) }

    /**
     * Each method here is an expression body returning request's Unit, so no Disposable comes back
     * to the caller.
     */
    fun getRuleList(owner: ViewModel, observer: ResponseObserver<MutableList<RuleInfo>>) =
        request(owner, service.getRuleList(), observer)

    fun getScene(owner: ViewModel, sceneId: String, observer: ResponseObserver<SceneInfo>) =
        request(owner, service.getScene(sceneId), observer)

    fun createScene(owner: ViewModel, bean: SceneInfo, observer: ResponseObserver<Any>) =
        request(owner, service.createScene(bean), observer)

    fun modifyScene(owner: ViewModel, sceneId: String, bean: SceneInfo, observer: ResponseObserver<Any>) =
        request(owner, service.modifyScene(sceneId, bean), observer)

    fun deleteScene(owner: ViewModel, sceneId: String, observer: ResponseObserver<Any>) =
        request(owner, service.deleteScene(sceneId), observer)

    fun tryScene(owner: ViewModel, bean: SceneInfo, observer: ResponseObserver<Any>) =
        request(owner, service.tryScene(bean), observer)

    fun executeScene(owner: ViewModel, sceneId: String, observer: ResponseObserver<Any>) =
        request(owner, service.executeScene(sceneId), observer)

    /**
     * Sends a two-entry body, for example {"sceneId": "42", "enable": false} to switch automation
     * 42 off.
     */
    fun setSceneEnable(owner: ViewModel, sceneId: String, enable: Boolean, observer: ResponseObserver<Any>) =
        request(owner, service.setSceneEnable(mapOf("sceneId" to sceneId, "enable" to enable)), observer)

    fun getDeviceList(owner: ViewModel, mode: String, observer: ResponseObserver<MutableList<SceneDevice>>) =
        request(owner, service.getDeviceList(mode), observer)

    /**
     * subscribeOn fixes the thread that runs the network call, and observeOn the thread on which
     * the observer hears back.
     */
    private fun <T> request(owner: ViewModel, call: Observable<BaseResponse<T>>, observer: ResponseObserver<T>) {
        // The order of these steps decides where each stage runs: the request is made on the io
        // scheduler, and every callback arrives on the main thread.
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.to<BaseResponse<T>>(owner))
            .subscribe(observer)
    }
}
