/*
 * Lets a device follow the phone's time zone: tells the cloud the phone's zone for the device,
 * with automatic zone configuration on.
 */
package com.galrador.common.timezone

import api.ApiManager
import com.galrador.base.utils.LogUtils
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.TimeZone

object DeviceTimezoneSync {
    private const val TAG = "DeviceTimezoneSync"

    @JvmStatic
    fun syncTimezone(sn: String, productType: Int, model: Int, bleAddress: String) {
        if (sn.isEmpty()) return
        val body = ApiManager.buildMapBody(mapOf("sn" to sn, "timezone" to TimeZone.getDefault().id, "autoConfigZone" to true))
        ApiManager.getApiService().saveDeviceTimeZone(body).subscribeOn(Schedulers.io())
            .subscribe({ LogUtils.d(TAG, "$sn ($productType/$model) follows ${TimeZone.getDefault().id}") },
                { LogUtils.e(TAG, "$sn: ${it.message}") })
    }
}
