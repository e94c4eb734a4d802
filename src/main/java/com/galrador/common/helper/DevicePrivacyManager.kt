/*
 * The privacy choices the user made for their devices (kept in SpUtils under "device_privacy");
 * clear forgets them at logout.
 */
package com.galrador.common.helper

import com.galrador.base.utils.SpUtils

object DevicePrivacyManager {
    private const val KEY = "device_privacy"

    fun clear() {
        SpUtils.getInstance().remove(KEY)
    }
}
