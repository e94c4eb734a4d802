/*
 * Keeps the time zone a device's records are kept in: saves the zone ID for the device at the
 * cloud.
 */
package devicetime

import api.ApiManager
import com.galrador.base.utils.LogUtils
import io.reactivex.rxjava3.schedulers.Schedulers

object DeviceTimezoneSetter {
    private const val TAG = "DeviceTimezoneSetter"

    @JvmStatic
    fun saveTimezone(sn: String, timezoneId: String) {
        val body = ApiManager.buildMapBody(mapOf("sn" to sn, "timezoneId" to timezoneId))
        ApiManager.deviceApi().updateTimeZone(body).subscribeOn(Schedulers.io())
            .subscribe({ LogUtils.d(TAG, "$sn: $timezoneId") }, { LogUtils.e(TAG, "$sn: ${it.message}") })
    }
}
