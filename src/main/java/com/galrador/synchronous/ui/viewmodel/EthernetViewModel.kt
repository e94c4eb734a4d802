/*
 * Keeps a remembered-Wi-Fi list as JSON through SpUtils under "SP_WIFI_INFO".
 * MultipleWifiSetUpViewModel reads and writes the same key, so both must agree on the MySsidBean
 * format. saveWifiInfo reads the list, updates or appends the given SSID, and writes the whole
 * list back.
 */
package com.galrador.synchronous.ui.viewmodel

import android.app.Application
import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.common.network.MySsidBean
import com.google.gson.reflect.TypeToken

open class EthernetViewModel (application: Application) : BaseLifeViewModel(application) {

    private val tag = EthernetViewModel::class.java.simpleName

    /**
     * 保存 Wifi 信息
     *
     * @param currentSSID
     */
    fun saveWifiInfo(currentSSID: String?) {
        if (currentSSID.isNullOrEmpty()) return
        val wifiInfoJson = SpUtils.getInstance().getString("SP_WIFI_INFO", "")
        LogUtils.d(tag, "saveWifiInfo: wifiInfoJson isEmpty = " + TextUtils.isEmpty(wifiInfoJson))
        var wifiInfo: MutableList<MySsidBean>? = ArrayList()
        if (TextUtils.isEmpty(wifiInfoJson)) {
            // 没有保存数据
            wifiInfo?.add(MySsidBean(currentSSID, ""))
            SpUtils.getInstance().put("SP_WIFI_INFO", GsonUtils.toJson(wifiInfo))
        } else {
            try {
                val type = object : TypeToken<MutableList<MySsidBean>>() {}.type
                wifiInfo = GsonUtils.fromJson(wifiInfoJson, type)
                if (wifiInfo != null && !wifiInfo.isEmpty()) {
                    var isInWifiInfo = false
                    // Every entry with a matching name gets its updateTime refreshed and keeps its
                    // stored password; a new entry is appended at the end with an empty password.
                    for (it in wifiInfo) {
                        if (it.ssidName == currentSSID) {
                            isInWifiInfo = true
                            it.updateTime = System.currentTimeMillis()
                        }
                    }
                    if (!isInWifiInfo) {
                        wifiInfo.add(MySsidBean(currentSSID, ""))
                    }
                } else {
                    // A stored value that parses to null or to an empty list is replaced by a list
                    // holding only this SSID.
                    wifiInfo = ArrayList()
                    wifiInfo.add(MySsidBean(currentSSID, ""))
                }
                val newJson = GsonUtils.toJson(wifiInfo)
                LogUtils.d(tag, "saveWifiInfo: newJson length = " + newJson?.length)
                SpUtils.getInstance().put("SP_WIFI_INFO", newJson)
            } catch (e: Exception) {
                // If the stored JSON cannot be parsed, the old list is discarded and replaced by
                // one holding only this SSID.
                wifiInfo = ArrayList()
                wifiInfo.add(MySsidBean(currentSSID, ""))
                SpUtils.getInstance().put("SP_WIFI_INFO", GsonUtils.toJson(wifiInfo))
            }
        }
    }
}
