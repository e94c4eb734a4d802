/*
 * A device's battery health at the cloud: sends whether the user agrees to the battery health
 * plan (agree 1 or 0) and fetches the batteries' health warning (null: none). Reached through
 * ServiceLocator under TAG.
 */
package com.galrador.common.service

import androidx.lifecycle.LifecycleOwner

interface IBatteryHealthyService {
    fun getBatteryHealthyPermission(owner: LifecycleOwner, sn: String, agree: Int, callback: (Boolean) -> Unit)

    fun getBatteryHealthyWarning(owner: LifecycleOwner, sn: String, callback: (String?) -> Unit)

    companion object {
        const val TAG = "IBatteryHealthyService"

        @JvmStatic
        fun getServicePath(): String = TAG
    }
}
