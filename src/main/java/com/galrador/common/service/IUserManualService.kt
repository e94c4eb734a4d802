/*
 * A device's user manual: getUserManualInfo asks the cloud for the manual of a device (by SN or
 * product key) and hands it to the callback once it is there, unless the screen that asked is gone.
 * Reached through ServiceLocator under TAG (key, serviceKey, getTag, getServiceTag and
 * getServicePath are the same name).
 */
package com.galrador.common.service

import androidx.lifecycle.LifecycleOwner
import com.galrador.common.bean.device.common.UserManualRepBean

interface IUserManualService {
    fun getUserManualInfo(owner: LifecycleOwner?, deviceSn: String?, callback: ManualCallback)

    fun getUserManualInfo(owner: LifecycleOwner?, deviceSn: String?, listener: ManualListener)

    /** Gets the manual; a screen overrides the one of these names it uses. */
    interface ManualCallback {
        fun onResult(manualBean: UserManualRepBean) = onManualResult(manualBean)

        fun onManualResult(manualBean: UserManualRepBean) = onManualLoaded(manualBean)

        fun onManualLoaded(manualBean: UserManualRepBean) = onLoaded(manualBean)

        fun onLoaded(manualBean: UserManualRepBean) {}
    }

    /** Gets the manual (for a method reference). */
    fun interface ManualListener {
        fun onManual(manualBean: UserManualRepBean)
    }

    companion object {
        const val TAG = "IUserManualService"

        @JvmStatic
        fun key(): String = TAG

        @JvmStatic
        fun serviceKey(): String = TAG

        @JvmStatic
        fun getTag(): String = TAG

        @JvmStatic
        fun getServiceTag(): String = TAG

        @JvmStatic
        fun getServicePath(): String = TAG
    }
}
