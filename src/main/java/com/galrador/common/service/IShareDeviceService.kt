/*
 * Devices shared with this account: who shared a device, and the clean-up after one is unbound.
 * Reached through ServiceLocator under TAG (servicePath, serviceName, getServicePath and key are
 * the same name).
 */
package com.galrador.common.service

interface IShareDeviceService {
    fun removeSharedDeviceAfterUnbind(sn: String?)

    /** The user id of whoever shared device sn (accepted shares only); "" when none. */
    fun getSharedDeviceUserId(sn: String): String

    companion object {
        const val TAG = "IShareDeviceService"

        @JvmStatic
        fun servicePath(): String = TAG

        @JvmStatic
        fun serviceName(): String = TAG

        @JvmStatic
        fun getServicePath(): String = TAG

        @JvmStatic
        fun key(): String = TAG
    }
}
