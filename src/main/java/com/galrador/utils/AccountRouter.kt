/*
 * Opens the account's own web page (the region's account centre), where accounts of that region
 * change their sign-in name.
 */
package com.galrador.utils

import com.galrador.common.config.AppUrlConfig
import navigation.DeviceNavigator

object AccountRouter {
    @JvmStatic
    fun openAccountPage() {
        DeviceNavigator.openWebPage(AppUrlConfig.getInstance().getFullUrl("account"), true, "", false)
    }
}
