/*
 * A Wi-Fi network the user has set up a device with: its name, the password given and when it was
 * last used. The list is kept as JSON under SpUtils "SP_WIFI_INFO".
 */
package com.galrador.common.bean.common.network

data class MySsidBean(
    var ssidName: String? = null,
    var passWord: String? = null,
    var updateTime: Long = System.currentTimeMillis(),
)
