/*
 * Finds who shared a device with the user by reading a JSON list cached in SpUtils under
 * DEVICE_SHARE_LIST. After an unbind it drops the device's entries from that list and closes the
 * device's dialog through DialogManager.
 */
package com.galrador.impl

import android.text.TextUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.GsonUtils
import com.galrador.base.utils.AppLogger
import com.galrador.base.utils.SpUtils
import com.galrador.bean.SharingReceivedBean
import com.galrador.common.service.IShareDeviceService
import com.galrador.dialog.DialogManager
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

class ShareDeviceService : IShareDeviceService {
    /**
     * A null serial number is ignored and nothing is removed. The other entries are kept as cached;
     * a list that does not parse is left alone (and logged).
     */
    override fun removeSharedDeviceAfterUnbind(sn: String?) {
        sn ?: return
        val json = SpUtils.getInstance().getString("DEVICE_SHARE_LIST")
        if (!TextUtils.isEmpty(json))
            try {
                val kept = JsonArray()
                JsonParser.parseString(json).asJsonArray
                    .filterNot { it.isJsonObject && it.asJsonObject.get("sn")?.asString == sn }
                    .forEach(kept::add)
                SpUtils.getInstance().put("DEVICE_SHARE_LIST", kept.toString())
            } catch (e: Exception) {
                AppLogger.error(TAG, "removeSharedDeviceAfterUnbind error: ${e.message}")
            }
        DialogManager.removeSharedDevice(sn)
    }

    /**
     * Returns the userId of the first entry whose sn equals the argument and whose state is 1. An
     * empty cache, no match or a JSON parse error all yield an empty string; a parse error is also
     * logged.
     */
    override fun getSharedDeviceUserId(sn: String): String {
        val json = SpUtils.getInstance().getString("DEVICE_SHARE_LIST")
        if (!TextUtils.isEmpty(json))
            try {
                val list: List<SharingReceivedBean>? =
                    GsonUtils.fromJson(json, object : TypeToken<List<SharingReceivedBean>>() {}.type)
                if (CollectionUtils.isNotEmpty(list))
                    for (item in list!!)
                        if (item.sn == sn && item.state == 1)
                            return item.userId.toString()
            } catch (e: Exception) {
                AppLogger.error(TAG, "getSharedDeviceUserId error: ${e.message}")
            }
        return ""
    }

    companion object {
        private val TAG = ShareDeviceService::class.simpleName
    }
}
