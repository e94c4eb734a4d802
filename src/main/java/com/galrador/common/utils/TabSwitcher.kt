/*
 * Opens the home screen on one of its tabs (TabsConfig).
 */
package com.galrador.common.utils

import navigation.DeviceNavigator

object TabSwitcher {
    @JvmStatic
    fun switchTab(tab: String) = DeviceNavigator.openMainPage(tab)
}
