/*
 * The Wi-Fi networks the user has set up devices with (name and password), as kept in SpUtils
 * "SP_WIFI_INFO" (a JSON list of MySsidBean, newest first).
 */
package com.galrador.synchronous.model

import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.common.network.MySsidBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class WifiInfoStore {
    /** The saved networks; null when none are saved or the saved text cannot be read. */
    fun getWifiList(): List<MySsidBean>? {
        val json = SpUtils.getInstance().getString("SP_WIFI_INFO", "")
        if (json.isNullOrEmpty()) return null
        return try {
            Gson().fromJson<List<MySsidBean>>(json, object : TypeToken<List<MySsidBean>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }
}
