/*
 * Looks up a device's user manual at the cloud (by serial number or product key); the answer
 * comes on the main thread to the callback while the owner lives. Found through ServiceLocator
 * under TAG.
 */
package com.galrador.common.service

import androidx.lifecycle.LifecycleOwner
import com.galrador.common.bean.device.common.UserManualRepBean

interface IUserManualService {

    fun getUserManualInfo(owner: LifecycleOwner, sn: String, callback: ManualCallback)

    fun interface ManualCallback {
        fun onManualLoaded(manualBean: UserManualRepBean)
    }

    companion object {
        const val TAG = "IUserManualService"

        val tag: String get() = TAG

        @JvmStatic
        fun getServicePath(): String = TAG

        @JvmStatic
        fun getServiceTag(): String = TAG

        @JvmStatic
        fun serviceKey(): String = TAG

        @JvmStatic
        fun key(): String = TAG
    }
}
