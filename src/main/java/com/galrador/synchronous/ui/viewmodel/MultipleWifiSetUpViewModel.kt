/*
 * Drives multi-device Wi-Fi setup: it decodes a device's scanned access-point list, keeps
 * remembered SSIDs and passwords, records connected devices and tracks how many devices were
 * chosen. Scan data flows from parsePayload into two private lists, one for normal networks and
 * one for "EF_MESH" access points. The mesh list goes to DeviceInfoServiceImpl.meshLiteAp, and
 * its reply, whether success or failure, posts the normal list to ssidListLiveData; a scan that
 * fails to parse posts the normal list gathered so far.
 * saveWifiInfo writes the same "SP_WIFI_INFO" JSON list that EthernetViewModel updates, while
 * cached lookups go through WifiInfoStore.
 */
package com.galrador.synchronous.ui.viewmodel

import android.app.Application
import android.os.Parcelable
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.utils.BitUtils
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.common.network.MySsidBean
import com.galrador.common.bean.common.network.SSIDBean
import com.galrador.common.bean.core.synchronous.Ap
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.proto.WnSynchronous
import com.galrador.common.room.DeviceItemService
import com.galrador.common.service.DeviceInfoServiceImpl
import com.galrador.common.service.ServiceLocator
import com.galrador.synchronous.R
import com.galrador.synchronous.model.WifiInfoStore
import com.galrador.synchronous.utils.SynchronousUtils
import com.google.gson.reflect.TypeToken
import com.google.protobuf.ByteString

import java.util.Collections

import device.DeviceModelChecker

class MultipleWifiSetUpViewModel (application: Application) : BaseLifeViewModel(application) {
    /**
     * Looked up once at construction; the cast throws if the locator returns null or another type
     * for that tag.
     */
    val deviceItemService: DeviceItemService =
        ServiceLocator.getInstance().getService(DeviceItemService.TAG) as DeviceItemService
    private val wifiInfoStore = WifiInfoStore()

    /**
     * Rebuilt by every parseWifiList call. normalSsidList is the list observers receive, while
     * apSsidList only feeds the mesh request.
     */
    private val normalSsidList: MutableList<SSIDBean> = ArrayList()
    private val apSsidList: MutableList<SSIDBean> = ArrayList()

    private val tag = MultipleWifiSetUpViewModel::class.toString()

    var ssidListLiveData = MutableLiveData<List<SSIDBean>>()
    /**
     * Set by selectDevices: 3 if any selected device is a triple model, otherwise 2 for several
     * devices or 1 for one.
     */
    var deviceCount: Int = 1
    var apCount: Int = 0
    var deviceLimit: Int = 1
    var deviceList: MutableList<DeviceListItemBean> = mutableListOf()

    fun parsePayload(payLoad: ByteArray) {
        parseWifiList(payLoad)
    }

    private fun parseWifiList(payload: ByteArray?) {
        // Both lists are cleared first, so a new scan replaces the previous one instead of adding
        // to it.
        normalSsidList.clear()
        apSsidList.clear()
        try {
            val wnMessage = WnSynchronous.ap_list_message.parseFrom(payload)
            val apList = wnMessage.apListList
            LogUtils.d(tag, "parseWnWifiList:" + apList.size)
            for (index in apList.indices) {
                val ssidBean = SSIDBean()
                val apMessage = apList[index]
                LogUtils.d(tag, "parseWnWifiList ssid:" + apMessage.routerSsid)
                ssidBean.ssid = apMessage.routerSsid
                ssidBean.rssi = apMessage.routerRssi
                //mac 是6位长度字符串，需要转换成 mac 地址格式
                val mac: ByteString = apMessage.routerBssid
                // routerBssid holds six raw bytes; each is turned to hex and joined with colons.
                // Fewer than six bytes makes byteAt throw, and the outer catch posts the
                // networks gathered so far for that scan.
                var bssid: String = BitUtils.byteToHex(mac.byteAt(0)) + ":"
                bssid += BitUtils.byteToHex(mac.byteAt(1)) + ":"
                bssid += BitUtils.byteToHex(mac.byteAt(2)) + ":"
                bssid += BitUtils.byteToHex(mac.byteAt(3)) + ":"
                bssid += BitUtils.byteToHex(mac.byteAt(4)) + ":"
                bssid += BitUtils.byteToHex(mac.byteAt(5))
                ssidBean.bssid = bssid
                LogUtils.d(tag, "parseWnWifiList bssid:$bssid apMessage:$apMessage")
                ssidBean.routerChannel = apMessage.routerChannel
                var ssid: String = ssidBean.ssid ?: ""

                // Any SSID containing "EF_MESH" counts as a mesh access point and stays out of
                // normalSsidList.
                if (ssid.contains("EF_MESH")) {
                    LogUtils.d(
                        tag,
                        "mApSsidBeans:" + ssidBean.bssid + " routerChannel:" + ssidBean.routerChannel
                    )
                    apSsidList.add(ssidBean)
                } else {
                    normalSsidList.add(ssidBean)
                }
            }
            LogUtils.d(
                tag,
                "mApSsidBeans:" + apSsidList.size + " mNormalSsidBeans:" + normalSsidList.size
            )

            val apList2 = arrayListOf<Ap>().apply {
                apSsidList.forEach {
                    add(
                        Ap(
                            it.bssid,
                            it.ssid,
                            it.rssi,
                            it.routerChannel
                        )
                    )
                }
            }

            // Called even when no mesh access points were found, because after a successful
            // parse ssidListLiveData is posted only from this request's callbacks.
            requestMeshLiteAp(apList2)
        } catch (exception: Exception) {
            exception.printStackTrace()
            ssidListLiveData.postValue(normalSsidList)
        }
    }

    /**
     * A blank name, or one equal to the placeholder text of pairing_step_2_wifi_name, is not
     * saved; instead the first stored entry with that same name is removed.
     */
    fun saveWifiInfo(ssidName: String, password: String?) {
        val stringId: Int = R.string.pairing_step_2_wifi_name
        if (TextUtils.isEmpty(ssidName) || ssidName == StringUtils.getString(stringId)) {
            // 移除不存在的数据
            val wifiInfoJson = SpUtils.getInstance().getString("SP_WIFI_INFO", "")
            if (!TextUtils.isEmpty(wifiInfoJson)) {
                val type = object : TypeToken<MutableList<MySsidBean>>() {}.type
                val wifiInfo: MutableList<MySsidBean>? = GsonUtils.fromJson(wifiInfoJson, type)
                if (wifiInfo != null && !wifiInfo.isEmpty()) {
                    val iterator = wifiInfo.iterator()
                    while (iterator.hasNext()) {
                        val mySsidBean = iterator.next()
                        if (mySsidBean.ssidName == ssidName) {
                            iterator.remove()
                            break
                        }
                    }
                    SpUtils.getInstance().put("SP_WIFI_INFO", GsonUtils.toJson(wifiInfo))
                }
            }
            return
        }
        val wifiInfo = ArrayList<MySsidBean>()
        val mySsidBean = MySsidBean()
        mySsidBean.ssidName = ssidName
        mySsidBean.passWord = password
        val wifiInfoJson = SpUtils.getInstance().getString("SP_WIFI_INFO", "")
        LogUtils.d(tag, "saveWifiInfo: isEmpty = " + TextUtils.isEmpty(wifiInfoJson))
        if (TextUtils.isEmpty(wifiInfoJson)) {
            // 没有保存数据
            wifiInfo.add(mySsidBean)
            SpUtils.getInstance().put("SP_WIFI_INFO", GsonUtils.toJson(wifiInfo))
        } else {
            try {
                val type = object : TypeToken<MutableList<MySsidBean?>>() {}.type
                val oldWifiInfo: MutableList<MySsidBean?>? = GsonUtils.fromJson(wifiInfoJson, type)
                // A stored value that parses to null throws here and lands in the catch, which
                // overwrites storage with only the new entry.
                val oldWifiInfoSize = oldWifiInfo!!.size
                var i = 0
                while (i < oldWifiInfoSize) {
                    // For a known SSID only the password is replaced; its other stored fields stay
                    // as they were.
                    if (oldWifiInfo[i]?.ssidName == mySsidBean.ssidName) {
                        oldWifiInfo[i]?.passWord = mySsidBean.passWord
                        break
                    }
                    i++
                }
                // i equal to the size means no match was found, and -1 then selects insertion.
                if (i >= oldWifiInfoSize) {
                    i = -1
                }
                if (i == -1) {
                    // New networks go to the front. A known one is swapped with index 0, so saving
                    // C into [A, B, C] gives [C, B, A].
                    oldWifiInfo.add(0, mySsidBean)
                } else {
                    Collections.swap(oldWifiInfo, i, 0)
                }
                SpUtils.getInstance().put("SP_WIFI_INFO", GsonUtils.toJson(oldWifiInfo))
            } catch (e: Exception) {
                wifiInfo.add(mySsidBean)
                SpUtils.getInstance().put("SP_WIFI_INFO", GsonUtils.toJson(wifiInfo))
            }
        }
    }

    fun insertDevice(connectedDeviceInfo: DeviceListItemBean?) {
        if (connectedDeviceInfo != null) {
            // addState 5 is set before the insert, so the stored row carries it. The lambda given
            // to insertData passes the bean to updateDeviceState, which calls
            // SynchronousUtils.updateSyncState with null as the second argument.
            connectedDeviceInfo.addState = 5
            deviceItemService.insertData(
                connectedDeviceInfo,
                System.currentTimeMillis()
            ) { bean: DeviceListItemBean ->
                updateDeviceState(
                    bean
                )
            }
        }
    }

    private fun updateDeviceState(entity: DeviceListItemBean?) {
        SynchronousUtils.updateSyncState(entity, null)
    }

    private fun requestMeshLiteAp(apList: List<Ap>) {
        val deviceInfoService =
            ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG) as DeviceInfoServiceImpl
        // A reply with data appends one entry named "Example Mesh" that carries the returned mac,
        // signal strength and channel. A reply without data, or an error, posts normalSsidList
        // unchanged.
        deviceInfoService.meshLiteAp(apList).subscribe({ ap ->
            ap.data?.let {
                LogUtils.d(tag, "meshLiteAp success: " + ap.data?.mac)
                val ssidBean = SSIDBean()
                ssidBean.ssid = "Example Mesh"
                ssidBean.bssid = it.mac
                ssidBean.rssi = it.signalStrength
                ssidBean.routerChannel = it.routerChannel
                normalSsidList.add(ssidBean)
                // postValue works from any thread, so the thread the callback runs on does not
                // matter.
                ssidListLiveData.postValue(normalSsidList)
            } ?: kotlin.run {
                LogUtils.error(tag, "meshLiteAp error data null")
                ssidListLiveData.postValue(normalSsidList)
            }
        }, { throwable ->
            LogUtils.error(tag, "meshLiteAp message: " + throwable.message)
            ssidListLiveData.postValue(normalSsidList)
        })
    }

    /**
     * Compares every scanned SSID with every cached entry and keeps overwriting, so the result is
     * the cache entry for the last scanned SSID that has a match. For example, scanned [A, B] with
     * both cached returns B's entry. A null cache, or no match, gives null.
     */
    fun getCachedSsid(ssidBeans: List<SSIDBean?>): MySsidBean? {
        val cacheBeans: List<MySsidBean?>? = getCachedWifiList()
        var cachedBean: MySsidBean? = null
        LogUtils.d(tag, "getCacheSsidBean:" + cacheBeans?.size)
        LogUtils.d(tag, "getCacheSsidBean ssidBeans:" + ssidBeans.size)
        for (index in ssidBeans.indices) {
            val ssidBean = ssidBeans[index]
            if (ssidBean != null) {
                val ssid = ssidBean.ssid
                cacheBeans?.forEach { mySsidBean ->
                    if (mySsidBean != null) {
                        LogUtils.debug("getCacheSsidBean ssid:$ssid mySsidBean:${mySsidBean.ssidName}")
                        if (ssid == mySsidBean.ssidName) {
                            cachedBean = mySsidBean
                        }
                    }

                }
            }
        }
        return cachedBean
    }


    /**
     * 选择的设备
     */
    fun selectDevices(deviceData: Array<Parcelable?>?) {
        // A null array leaves deviceList and deviceCount untouched; an empty one clears deviceList
        // but keeps the old deviceCount.
        if (deviceData == null) return
        deviceList.clear()
        LogUtils.d(tag, "select deviceData:" + deviceData.size)

        var isSingleDevice = true
        deviceData.forEach{ any ->
            val deviceListItemBean = any as DeviceListItemBean
            if (DeviceModelChecker.isTripleDeviceModel(
                    deviceListItemBean.productType,
                    deviceListItemBean.model
                )
            ) {
                deviceCount = 3
                isSingleDevice = false
            }
            deviceList.add(deviceListItemBean)
        }
        // A triple model anywhere in the array forces 3 and skips both branches; two plain devices
        // give 2.
        if (isSingleDevice && deviceData.size > 1) {
            deviceCount = 2
        } else if (isSingleDevice && deviceData.size == 1) {
            deviceCount = 1
        }

        LogUtils.d(tag, "select deviceData data:" + deviceCount)
    }

    fun getCachedWifiList(): List<MySsidBean>? {
        // Delegates to wifiInfoStore; this method does not read SP_WIFI_INFO itself.
        return wifiInfoStore.getWifiList()
    }
}
