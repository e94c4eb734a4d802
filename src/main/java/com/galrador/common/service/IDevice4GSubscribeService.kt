/*
 * A device's 4G data subscription tips at the cloud: which tip to show (tipType 1 to 3; closeFlag
 * 0 while it is to be shown), and closing a tip once shown. Reached through ServiceLocator under
 * TAG.
 */
package com.galrador.common.service

import androidx.lifecycle.LifecycleOwner

interface IDevice4GSubscribeService {
    data class SubscribeInfo(val closeFlag: Int = 1, val tipType: Int? = null)

    fun getSubscribeInfo(owner: LifecycleOwner, sn: String, callback: (SubscribeInfo?) -> Unit)

    fun closeSubscribeTips(owner: LifecycleOwner, sn: String, tipType: Int, callback: (Boolean) -> Unit)

    companion object {
        const val TAG = "IDevice4GSubscribeService"

        @JvmStatic
        fun getServicePath(): String = TAG
    }
}
