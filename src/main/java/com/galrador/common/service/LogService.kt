/*
 * Reports device diagnostics to the server and keeps a local backlog in preferences for entries
 * that can't be sent. Wi‑Fi setup logs and PD303 control logs take the same path: if the network
 * is down or the post fails, the entry is appended to a JSON list under its own preferences key.
 * Later upload methods read that list back, post each entry, and rewrite or clear the stored list
 * on success. Firmware version requests and upgrade logs are read from per-user keys and handed to
 * subscriber classes that remove each item from a shared list once the server accepts it. The save
 * and rewrite methods are synchronized, so one instance's callbacks don't interleave their
 * read-modify-write of the same key.
 */
package com.galrador.common.service

import android.text.TextUtils
import api.ApiManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.StringUtils
import com.galrador.ReportCrashDelegate
import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.AppLogger
import com.galrador.base.utils.PrefsManager
import com.galrador.base.utils.ThrowableUtils
import com.galrador.common.bean.common.network.SSIDBean
import com.galrador.common.bean.common.network.WifiLogBean
import com.galrador.common.bean.core.upgrade.UpgradeLogBean
import com.galrador.common.bean.device.common.DeviceLogRequestBean
import com.galrador.common.bean.update.IOTVersionReq
import com.galrador.common.utils.NetworkUtils2
import com.galrador.common.utils.RxTransformers
import com.galrador.common.utils.UserInfoStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import io.reactivex.rxjava3.core.Observable as RxObservable

/**
 * @Description: 上报日志
 */
class LogService : LogReporter {

    /**
     *  根据bean创建Json
     */
    private fun createJsonByBean(wifiLogBean: WifiLogBean?): String {
        // Builds the upload payload as a flat map. A null bean leaves the map empty, so the result
        // is the JSON of an empty object rather than an empty string.
        val map: MutableMap<String, Any> = HashMap()
        var log = ""
        if (wifiLogBean != null) {
            // sn, errorCodeStr and wifiVersion are sent only when non-empty. signalStrength,
            // dnStatus, connectTime and ssid are always present, defaulting to 0 or an empty
            // string.
            if (!TextUtils.isEmpty(wifiLogBean?.sn)) {
                map["sn"] = wifiLogBean?.sn.toString()
            }
            map["signalStrength"] = wifiLogBean?.rssi?:0
            map["dnStatus"] = wifiLogBean?.serverConnected?:0
            val connectTime = if(wifiLogBean?.connectTime==null) "" else wifiLogBean.connectTime.toString()
            map["connectTime"] = connectTime
            val ssid = if(wifiLogBean?.ssid==null) "" else wifiLogBean.ssid.toString()
            map["ssid"] = ssid
            if (!TextUtils.isEmpty(wifiLogBean?.errorCodeStr)) {
                map["errorCodeStr"] = wifiLogBean?.errorCodeStr.toString()
            }
            if(!TextUtils.isEmpty(wifiLogBean?.wifiVersion)){
                map["wifiVersion"] = wifiLogBean?.wifiVersion.toString()
            }
        }
        // On a serialization failure the error is logged and an empty string is returned; callers
        // treat an empty result as nothing to send.
        try {
            log = GsonUtils.toJson(map)
        } catch (e: Exception) {
            AppLogger.e(TAG, "createJsonByBean error: " + e.message)
        }
        return log
    }


    /**
     * 按sn合并本地保存的PD303控制日志后上报
     */
    fun uploadPd303DeviceControlLog() {
        // Stored logs are grouped by sn. The first bean seen for an sn carries the group, and the
        // event items of later beans with the same sn are appended to it. For example, stored logs
        // A1, B1, A2 give two posts: one for A carrying the events of A1 and A2, and one for B.
        val localPd303LogList = getLocalPd303LogList()
        val map = mutableMapOf<String, DeviceLogRequestBean>()
        localPd303LogList.forEach { logRequestBean ->
            if (map.containsKey(logRequestBean.sn)) {
                map[logRequestBean.sn]?.eventItem?.addAll(logRequestBean.eventItem)
            } else {
                map[logRequestBean.sn] = logRequestBean
            }
        }
        // Each merged bean goes through the normal post path, so a failure re-saves it; nothing is
        // cleared from storage before posting.
        map.forEach {
            postPd303ControlLog(it.value, localPd303LogList.filter { log -> log.sn == it.key })
        }
    }

    /**
     * 上报pd303日志
     */
    fun postPd303ControlLog(logBean: DeviceLogRequestBean) {
        postPd303ControlLog(logBean, listOf(logBean))
    }

    private fun postPd303ControlLog(logBean: DeviceLogRequestBean, sentLogs: List<DeviceLogRequestBean>) {
        // 网络没有连接
        if (!NetworkUtils2.isConnected()) {
            AppLogger.i(
                TAG,
                "postPd303ControlLog net disConnected， save log （保存日志）"
            )
            // Offline, the bean is queued in the PD303 backlog instead of being sent. The save
            // step skips it if a bean with the same id is already stored.
            savePd303ControlLog(logBean)
            return
        }
        val logStr = GsonUtils.toJson(logBean)
        AppLogger.i(
            TAG,
            "savePd303ControlLog report log: $logStr"
        )
        // A blank serialization means there is nothing to post, so the method stops without
        // saving.
        if (TextUtils.isEmpty(logStr)) {
            return
        }
        //创建json类型的requestBody
        val body: RequestBody = RequestBody.create("application/json".toMediaType(), logStr)
        // The sn is passed to the API call separately, alongside the JSON body that holds the
        // whole bean, events included.
        postPd303ControlLog(logBean.sn, body).subscribe(object : DisposableObserver<BaseResponse<Any>>() {
            override fun onNext(objectBaseResponse: BaseResponse<Any>) {
                val code = objectBaseResponse.code
                // A non-success response re-queues the bean. A success removes from the stored
                // PD303 backlog only the entries that went into this post.
                if (!objectBaseResponse.isSuccess) {
                    savePd303ControlLog(logBean)
                } else {
                    removePd303ControlLog(sentLogs)
                }
                AppLogger.d(
                    TAG,
                    "postPd303ControlLog code: $code"
                )
            }

            override fun onError(throwable: Throwable) {
                AppLogger.d(
                    TAG,
                    "postPd303ControlLog onError: " + throwable.message
                )
                // Transport errors are handled like a rejected response: the bean is kept for a
                // later uploadPd303DeviceControlLog run.
                savePd303ControlLog(logBean)
            }

            override fun onComplete() {}
        })

    }

    /**
     * 更新Iot固件信息
     */
    fun updateVersion() {
        // Pending version requests are stored per user, so the key combines the user's key prefix
        // with versionSaveKey. An empty value means nothing is pending.
        val key = UserInfoStore.instance.getUserKeyPrefix() + "versionSaveKey"
        val firmwareStr = PrefsManager.getInstance().getString(key)
        if (firmwareStr.isEmpty()) {
            return
        }
        val type = object : TypeToken<MutableList<IOTVersionReq?>?>() {}.type
        // Unparseable stored JSON is treated as an empty list, so nothing is sent and the stored
        // value is left as it is.
        val list: MutableList<IOTVersionReq> = try {
            Gson().fromJson(firmwareStr, type)
        } catch (e: java.lang.Exception) {
            ArrayList()
        }
        for (req in list) {
            AppLogger.d(
                TAG,
                "updateVersion: req = $req"
            )
            // All requests share one list instance. Each IotVersionSyncSubscriber removes its own
            // req on success and rewrites the key with what remains, so unsynced entries survive
            // to the next call.
            ApiManager.getApi().syncIotVersion(req)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(IotVersionSyncSubscriber(list, req, key))
        }
    }

    /**
     * 上报本地缓存的WIFI日志
     */
    fun uploadSynchronousLog() {
        // Each stored Wi‑Fi log is posted separately. A bean whose JSON comes out empty is skipped
        // and stays in storage.
        val list = getLocalWifiLogList()
        val logBeans: MutableCollection<WifiLogBean> = list
        AppLogger.i(
            TAG,
            "uploadSynchronousLog: ${logBeans.isNotEmpty()}"
        )
        if (logBeans.isNotEmpty()) {
            for (logBean in list) {
                val jsStr = createJsonByBean(logBean)
                if (TextUtils.isEmpty(jsStr)) {
                    AppLogger.e(TAG, "uploadSynchronousLog jsStr empty")
                    continue
                }
                AppLogger.d(
                    TAG,
                    "uploadSynchronousLog jsStr: $jsStr"
                )
                //创建json类型的requestBody
                val body: RequestBody = RequestBody.create("application/json".toMediaType(), jsStr)
                // The subscription setup runs inside safeRun; the supplied onError callback
                // reports any throwable through ReportCrashDelegate.
                ThrowableUtils.safeRun({
                    postWifiLog(body).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(object : DisposableObserver<BaseResponse<Any>>() {
                            override fun onNext(response: BaseResponse<Any>) {
                                if (response.isSuccess) {
                                    // The matching entry is removed from the list as currently
                                    // stored, then the bean is marked uploaded.
                                    removeWifiLog(logBean)
                                    logBean?.isUpload = true
                                }
                                AppLogger.d(
                                    TAG,
                                    "uploadSynchronousLog onNext: " + response + ".isSuccess , " + jsStr
                                )
                            }

                            // A failed post changes nothing, so the log stays stored for the next
                            // run.
                            override fun onError(t: Throwable) {
                                AppLogger.d(
                                    TAG,
                                    "uploadSynchronousLog onError: " + t + ".message, " + jsStr
                                )
                            }

                            override fun onComplete() {}
                        })
                }, onError = object : (Throwable) -> Unit {
                    override fun invoke(throwable: Throwable) {
                        ReportCrashDelegate.instance.reportError(
                            "LogService#uploadSynchronousLog invoke failed:  ${throwable.message}"
                        )
                    }
                })
            }
        }
    }

    /**
     * 上传升级日志
     */
    fun uploadUpgradeLog() {
        // Upgrade logs are kept under the per-user prefix plus firmware, as a JSON list of
        // UpgradeLogBean.
        val key: String =
            UserInfoStore.instance.getUserKeyPrefix() + "firmware"
        val logValue = PrefsManager.getInstance().getStringOrDefault(key, "")
        if (StringUtils.isEmpty(logValue)) {
            return
        }
        val type = object : TypeToken<MutableList<UpgradeLogBean?>?>() {}.type
        // A parse failure yields an empty list, and the method returns without touching the stored
        // value.
        val logList: MutableList<UpgradeLogBean> = try {
            Gson().fromJson(logValue, type)
        } catch (e: java.lang.Exception) {
            ArrayList()
        }
        if (CollectionUtils.isEmpty(logList)) {
            return
        }
        for (bean in logList) {
            val service = ApiManager.getApi()
            // Each bean gets its own subscriber sharing logList. Accepted logs are removed one at
            // a time, and the key is rewritten each time with the ones that remain.
            service.uploadUpgradeLog(bean).retry(3L)
                .compose(RxTransformers.ResponseTransformer())
                .subscribe(
                    UpgradeLogUploadSubscriber(
                        logList,
                        bean,
                        key
                    )
                )
        }
    }

    /**
     * 保存PD303日志
     * "PD303_DATA_LOG_INFO"
     */
    @Synchronized
    private fun savePd303ControlLog(logBean: DeviceLogRequestBean) {
        // Duplicates are detected by id only. If a stored bean has the same id, the new one is
        // dropped, so repeated failures for the same log don't grow the list.
        val localPd303LogList = getLocalPd303LogList()
        for (saveLog in localPd303LogList) {
            if (logBean.id == saveLog.id) {
                AppLogger.d(
                    TAG,
                    "savePd303ControlLog contains: $logBean"
                )
                return
            }
        }
        localPd303LogList.add(logBean)
        AppLogger.d(TAG, "savePd303ControlLog add: $logBean")
        // The whole list, with the new bean appended, replaces the stored JSON.
        PrefsManager.getInstance().putString("PD303_DATA_LOG_INFO", GsonUtils.toJson(localPd303LogList))
    }

    @Synchronized
    private fun removePd303ControlLog(sentLogs: List<DeviceLogRequestBean>) {
        val localPd303LogList = getLocalPd303LogList()
        localPd303LogList.removeAll { saveLog -> sentLogs.any { it.id == saveLog.id } }
        PrefsManager.getInstance().putString("PD303_DATA_LOG_INFO", GsonUtils.toJson(localPd303LogList))
    }

    @Synchronized
    private fun removeWifiLog(sentLog: WifiLogBean) {
        val logBeans = getLocalWifiLogList()
        logBeans.removeAll { sentLog.isSame(it) }
        updateWifiLogInfo(logBeans)
    }

    private fun postPd303ControlLog(sn: String, body: RequestBody): RxObservable<BaseResponse<Any>> {
        return ApiManager.getApi().uploadPd303Log(sn, body)
            .compose(RxTransformers.ResponseTransformer())
    }

    /**
     * 获取 PD303 设备日志
     */
    private fun getLocalPd303LogList(): MutableList<DeviceLogRequestBean> {
        // A missing, empty or unparseable value gives a fresh empty list. The returned list is a
        // detached copy, so changes must be written back explicitly.
        val localLog =
            PrefsManager.getInstance().getString("PD303_DATA_LOG_INFO", "")
        var localPd303LogList: MutableList<DeviceLogRequestBean>
        if (TextUtils.isEmpty(localLog)) {
            localPd303LogList = ArrayList()
        } else {
            localPd303LogList = try {
                GsonUtils.fromJson<MutableList<DeviceLogRequestBean>>(
                    localLog,
                    object : TypeToken<MutableList<DeviceLogRequestBean>>() {}.type
                ) as MutableList<DeviceLogRequestBean>
            } catch (e: Exception) {
                AppLogger.e(
                    TAG,
                    "localPd303LogList error: $e.message + log: $localLog"
                )
                ArrayList()
            }
        }
        return localPd303LogList
    }

    /**
     * 上报WIFI网络日志
     */
    fun postWifiLog(ssidBeans: List<SSIDBean?>?, ssid: String?, sn: String?, serverConnected: Int?, errorCodeStr: String?, wifiVersion : String?, curTime: String?) {
        // rssi is taken from the scan entry whose ssid matches the given one. With several matches
        // the last wins; with no match, or a null ssid, it stays 0. For example, entries home −40
        // and home −60 give −60.
        var rssi = 0
        if (ssidBeans != null) {
            for (ssidBean in ssidBeans) {
                if (ssidBean != null && ssidBean.ssid != null) {
                    if (ssidBean.ssid == ssid) {
                        rssi = ssidBean.rssi
                    }
                }
            }
        }
        // 网络没有连接
        if (!NetworkUtils2.isConnected()) {
            AppLogger.i(
                TAG,
                "postWifiLog disConnected， save log （保存日志）"
            )
            // Offline, the raw arguments are queued. saveWifiLog applies the same 0 and
            // empty-string defaults that createJsonMap uses below.
            saveWifiLog(sn, rssi, ssid, serverConnected, errorCodeStr, wifiVersion, curTime)
            return
        }
        // Json内的键值对（Map结构）
        val log = createJsonMap(rssi, ssid?:"", sn?:"", serverConnected?:0, errorCodeStr?:"", wifiVersion?:"", curTime?:"")
        AppLogger.i(
            TAG,
            "postWifiLog report setupNet log \uFF08配网：上传配网日志）log: $log"
        )
        if (TextUtils.isEmpty(log)) {
            return
        }
        //创建json类型的requestBody
        val requestBody: RequestBody = RequestBody.create(("application/json").toMediaType(), log)
        postWifiLog(requestBody).subscribe(object: DisposableObserver<BaseResponse<Any>>(){
            override fun onNext(objectBaseResponse: BaseResponse<Any>) {
                val code = objectBaseResponse.code
                // Both a rejected response and a transport error queue the log for
                // uploadSynchronousLog. Nothing is removed from storage on success here.
                if(!objectBaseResponse.isSuccess){
                    saveWifiLog(sn, rssi, ssid, serverConnected, errorCodeStr, wifiVersion, curTime)
                }
                AppLogger.d(
                    TAG,
                    "postWifiLog code: $code"
                )
            }

            override fun onError(throwable: Throwable) {
                AppLogger.d(
                    TAG,
                    "postWifiLog onError: " + throwable.message
                )
                saveWifiLog(sn, rssi, ssid, serverConnected, errorCodeStr, wifiVersion, curTime)
            }

            override fun onComplete() {

            }
        })
    }

    /**
     *  获取内部map，创建Json
     */
    private fun createJsonMap(rssi: Int, ssid: String, sn: String, serverConnected: Int, errorCodeStr: String, wifiVersion: String, curTime: String):String{
        // Wrapping the values in a WifiLogBean makes a live post and a stored one serialize
        // through the same createJsonByBean rules.
        return createJsonByBean(WifiLogBean(sn, rssi, ssid, serverConnected, errorCodeStr, wifiVersion, curTime))
    }

    private fun postWifiLog(requestBody: RequestBody): RxObservable<BaseResponse<Any>> {
        return ApiManager.getApi()
            .uploadWifiLog(requestBody)
            .compose(RxTransformers.ResponseTransformer())
    }

    /**
     * 保存接口
     * "WIFI_LOG_INFO"
     */
    @Synchronized
    private fun saveWifiLog(sn: String?, rssi: Int?, ssid: String?, serverConnected: Int?, errorCodeStr: String?, wifiVersion: String?, curTime: String?) {
        val logBeans = getLocalWifiLogList()
        // Nulls are replaced by 0 or empty strings before the bean is compared against stored
        // entries with isSame. When one matches, nothing is written.
        val currentBean = WifiLogBean(sn, rssi?:0, ssid, serverConnected?:0, errorCodeStr?:"",wifiVersion ?: "", curTime ?: "")
        for (logBean in logBeans) {
            if (currentBean.isSame(logBean)) {
                AppLogger.d(
                    TAG,
                    "saveWifiLog contains: $currentBean"
                )
                return
            }
        }
        logBeans.add(currentBean)
        AppLogger.d(TAG, "saveWifiLog add: $currentBean")
        PrefsManager.getInstance().putString("WIFI_LOG_INFO", GsonUtils.toJson(logBeans))
    }

    /**
     * 获取WifiLogBean的log
     */
    private fun getLocalWifiLogList():MutableList<WifiLogBean>{
        // Gson yields null for a literal null document, so the null check below ensures a non-null
        // mutable list is returned.
        val localLog = PrefsManager.getInstance().getString("WIFI_LOG_INFO", "")
        var logBeans: MutableList<WifiLogBean>?
        if (TextUtils.isEmpty(localLog)) {
            logBeans = ArrayList()
        } else {
            try {
                logBeans = GsonUtils.fromJson<MutableList<WifiLogBean>?>(
                    localLog,
                    object : TypeToken<MutableList<WifiLogBean>>() {}.type
                ) as MutableList<WifiLogBean>?
            } catch (e: Exception) {
                AppLogger.e(
                    TAG,
                    "getLocalWifiLogList error: $e.message + log: $localLog"
                )
                logBeans = ArrayList()
            }
        }
        if (logBeans == null) {
            logBeans = ArrayList()
        }
        return logBeans
    }

    /**
     * 重置log，上传后
     *
     * @param wifiLogBeans
     */
    @Synchronized
    fun updateWifiLogInfo(wifiLogBeans: List<WifiLogBean?>) {
        // Only beans not yet uploaded are kept. If none remain, the key is set to an empty string,
        // which the readers treat as an empty backlog.
        val lists: MutableList<WifiLogBean?> = ArrayList()
        for (wifiLogBean in wifiLogBeans) {
            if (wifiLogBean != null && !wifiLogBean.isUpload) {
                lists.add(wifiLogBean)
            }
        }
        if (lists.isNotEmpty()==true) {
            PrefsManager.getInstance().putString("WIFI_LOG_INFO", GsonUtils.toJson(lists))
        } else {
            PrefsManager.getInstance().putString("WIFI_LOG_INFO", "")
        }
    }

    companion object {
        @JvmField
        val TAG: String = LogService::class.java.simpleName
    }
}
