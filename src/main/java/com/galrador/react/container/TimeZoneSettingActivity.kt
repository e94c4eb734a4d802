/*
 * Saves a device's time zone to the server and reports the result back to the screen that opened
 * it. prepareSave is the entry point: it checks that the device and network are both online,
 * starts the save request, and then uploads coordinates. When the zone is set automatically, the
 * coordinates come from a fresh location lookup; when it is set manually, they come from the
 * cached location. The save response decides whether the page closes with a result intent. The
 * coordinate upload only logs its outcome and never affects the save.
 */
package com.galrador.react.container

import android.app.Activity
import android.content.Context
import android.content.Intent
import api.ApiManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.LogUtils
import com.galrador.common.bean.CommonTimeZone
import com.galrador.common.utils.LocationHelper
import com.galrador.common.utils.NetworkUtils2
import com.galrador.common.utils.RxTransformers
import com.galrador.efmap.EFBaseTimeZoneSetActivity
import com.galrador.efmap.bean.EFMapTimeZoneBean
import com.galrador.efmap.bean.EFMapTimeZoneInfoBean
import com.galrador.rnshell.R
import com.galrador.widget.eftoast.EFToast
import event.UnitSettingEvent
import observer.ResponseObserver
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import io.reactivex.rxjava3.observers.DisposableObserver
import com.rxjava.rxlife.RxLife
import session.UserSession
import java.util.Date
import java.util.HashMap
import java.util.TimeZone

class TimeZoneSettingActivity : EFBaseTimeZoneSetActivity() {

    private val logTag = "TimeZoneSettingActivity"

    /**
     * If the device is offline or there is no network connection, the method returns before any
     * request is sent, so nothing is saved and no coordinates are uploaded. Otherwise the save
     * request and the coordinate upload are both started right away, one after the other. Neither
     * waits for the other to finish.
     */
    override fun prepareSave(timeZone: Int, timezoneId: String, auto: Boolean, timeZoneBean: EFMapTimeZoneBean?) {
        LogUtils.d(logTag, "prepare save, timeZone =$timeZone, timezoneId = $timezoneId, auto = $auto")

        if (!UserSession.getInstance().isDeviceOnline() || !NetworkUtils2.isConnected()) {
            ToastUtils.showShort(R.string.cbb_set_time_set_network_erro)
            return
        }

        val deviceSn = UserSession.getInstance().sn
        saveTimeZone(deviceSn, timezoneId, auto)

        // Automatic mode reads a freshly refreshed location. Manual mode sends whatever
        // LocationCache holds, and it is skipped when the session serial number is null.
        if (auto) {
            postCurrentLocation()
        } else {
            UserSession.getInstance().sn?.let {
                postLongitudeLatitude(it, LocationCache.getInstance().getLongitude(), LocationCache.getInstance().getLatitude())
            }
        }

        // The toast is shown with a 60000 ms timeout while the save is in flight. The save
        // observer dismisses it on success or on error.
        EFToast.show(timeout = 60000L)
    }

    /**
     * 上传当前经纬度
     */
    private fun postCurrentLocation() {
        // The location array is read as index 0 = latitude and index 1 = longitude. Those values
        // are passed to postLongitudeLatitude in longitude-then-latitude order. If the array is
        // null or has fewer than two entries, nothing is uploaded.
        LocationHelper.getInstance().refreshLocation()
        val latAndLon: DoubleArray? = LocationHelper.getInstance().getLocation()
        if (latAndLon != null && latAndLon.size > 1) {
            val latitude = latAndLon[0].toString()
            val longitude = latAndLon[1].toString()
            val deviceSn = UserSession.getInstance().sn
            deviceSn?.let { postLongitudeLatitude(it, longitude, latitude) }
        }
    }

    /**
     * 保存时区
     */
    private fun saveTimeZone(deviceSn: String, timezoneId: String, autoConfig: Boolean) {
        // The request body is a JSON object with the keys sn, timezone and autoConfigZone. These
        // carry the serial number, the zone ID string and the auto flag.
        val parameter = HashMap<String, Any>()
        parameter["sn"] = deviceSn
        parameter["timezone"] = timezoneId
        parameter["autoConfigZone"] = autoConfig

        val requestBody: RequestBody =
            GsonUtils.toJson(parameter).toString().toRequestBody("application/json".toMediaType())

        ApiManager.getApi().saveDeviceTimeZone(requestBody)
            .compose(RxTransformers.ResponseTransformer())
            .subscribe(object : DisposableObserver<BaseResponse<CommonTimeZone>>() {
                override fun onNext(t: BaseResponse<CommonTimeZone>) {
                    LogUtils.d(logTag, "save = $t")
                    // Only a successful response closes the page. When isSuccess is false, nothing
                    // in this branch runs. The result intent carries the zone ID, its hour offset
                    // from getUtcOffset, and the auto flag, so the caller can update without
                    // another request.
                    if (t.isSuccess) {
                        EFToast.dismiss()
                        org.greenrobot.eventbus.EventBus.getDefault().post(UnitSettingEvent())

                        val intent = Intent()
                        intent.putExtra("utcTimezoneId", timezoneId)
                        intent.putExtra("utcTimezone", getUtcOffset(timezoneId))
                        intent.putExtra("isAuto", autoConfig)
                        setResult(Activity.RESULT_OK, intent)
                        closePage()
                    }
                }

                // Request or transport errors dismiss the progress toast so it does not stay up
                // for the full 60 s.
                override fun onError(e: Throwable) {
                    LogUtils.error(logTag, "save error = ${e.message}")
                    EFToast.dismiss()
                    ToastUtils.showShort(R.string.cbb_set_time_set_network_erro)
                }

                override fun onComplete() {}
            })
    }

    /**
     * 上传经纬度
     */
    private fun postLongitudeLatitude(deviceSn: String, longitude: String?, latitude: String?) {
        LogUtils.d(logTag, "postDeviceLongitudeLatitude: longitude = $longitude ,latitude = $latitude")

        if (longitude?.toDoubleOrNull() != null && latitude?.toDoubleOrNull() != null) {
            val param = HashMap<String, Any>()
            var json: String? = null

            param["longitude"] = longitude.toDouble()
            param["latitude"] = latitude.toDouble()

            param["sn"] = deviceSn

            try {
                json = GsonUtils.toJson(param)
            } catch (e: Throwable) {
                LogUtils.error(logTag, "postLongitudeLatitude 方法内GsonUtils.toJson error")
            }

            // A null json means serialization threw, so the upload is dropped without a request.
            if (json == null) return

            val requestBody: RequestBody =
                RequestBody.create("application/json".toMediaType(), json)

            // The upload result is only logged. The upload is bound to this activity through
            // RxLife.to(this).
            ApiManager.getApi().postDeviceLongitudeLatitude(requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .compose(RxTransformers.ResponseTransformer())
                .to(RxLife.to(this))
                .subscribe(object :
                    ResponseObserver<Boolean>() {
                    override fun onResponse(baseResponse: BaseResponse<Boolean>) {
                        super.onResponse(baseResponse)
                        LogUtils.d(logTag, "postDeviceLongitudeLatitude result:${baseResponse.data}")
                    }

                    override fun onThrowable(throwable: Throwable?) {
                        super.onThrowable(throwable)
                        LogUtils.error(logTag, "postDeviceLongitudeLatitude onThrowable: ${throwable?.message}")
                    }
                })
        }
    }

    /**
     * The raw scan string goes back under the key SCAN_RESULT with RESULT_OK, and the activity
     * finishes immediately.
     */
    fun finishWithScanResult(scanResult: String?) {
        val resultIntent = Intent()
        resultIntent.putExtra("SCAN_RESULT", scanResult)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * 时区偏移
     */
    fun getUtcOffset(timezoneId: String): Int {
        // Whether daylight saving applies is checked at the current moment, so the same zone ID
        // can give different values depending on the time of year.
        val tz = TimeZone.getTimeZone(timezoneId)
        val offsetMs: Int =
            if (tz.inDaylightTime(Date())) {
                tz.rawOffset + tz.dstSavings
            } else {
                tz.rawOffset
            }
        // Milliseconds are turned into hours x 100, as the devices store an offset.
        // For example, 28,800,000 ms gives 800. A zone at -5 h gives -500.
        // A +5:30 zone (19,800,000 ms) gives 550.
        return offsetMs / 36000
    }

    companion object {

        /**
         * The optional zone info goes into the intent under the key timezone. No result is
         * expected back.
         */
        @JvmStatic
        fun startActivity(
            context: Context,
            timeInfo: EFMapTimeZoneInfoBean?
        ) {
            val intent = Intent(context, TimeZoneSettingActivity::class.java).apply {
                putExtra("timezone", timeInfo)
            }
            context.startActivity(intent)
        }

        /** startActivity under the name the MR521 settings screen uses. */
        @JvmStatic
        fun start(context: Context, timeInfo: EFMapTimeZoneInfoBean?) = startActivity(context, timeInfo)

        fun startActivityForResult(
            context: Activity,
            timeInfo: EFMapTimeZoneInfoBean?
        ) {
            // Same intent as startActivity, but launched with request code 999. The caller's
            // result handler must match that code to read utcTimezoneId, utcTimezone and isAuto.
            val intent = Intent(context, TimeZoneSettingActivity::class.java).apply {
                putExtra("timezone", timeInfo)
            }
            context.startActivityForResult(intent, 999)
        }
    }
}
