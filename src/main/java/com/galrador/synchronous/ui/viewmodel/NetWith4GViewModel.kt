/*
 * Holds the state for a 4G network setup screen and builds on EthernetViewModel. Raw device
 * packets arrive through onDataReceived; they are split into headers, and the one network-config
 * reply is decoded and posted to netConfigLiveData. On the server side, queryWirelessActiveStatus
 * looks up a SIM by ICCID, stores the endpoint id it returns and posts whether the SIM is active.
 * activateWireless then sends that stored id and posts a boolean result. bindDevice registers the
 * device through the shared device-info service and posts a BindDeviceResultBean on both success
 * and failure, with every result delivered through postValue.
 */
package com.galrador.synchronous.ui.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.LogUtils
import com.galrador.common.bean.common.network.CommonNetConfig
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.common.BindDeviceResultBean
import com.galrador.common.service.DeviceInfoServiceImpl
import com.galrador.common.service.ServiceLocator
import com.galrador.common.utils.JsonUtils
import com.galrador.common.utils.RxTransformers
import com.galrador.corebiz.mqtt.proto.Common
import com.galrador.synchronous.R
import com.galrador.synchronous.bean.WirelessActivateStatus
import com.galrador.synchronous.bean.WirelessSimStatus
import com.galrador.synchronous.model.WirelessRepository
import com.galrador.synchronous.utils.SyncCommandSender
import io.reactivex.rxjava3.observers.DisposableObserver
import observer.ResponseObserver
import protoparser.HeaderParser

class NetWith4GViewModel(application: Application) : EthernetViewModel(application) {

    private val tag2: String = "NetWith4GViewModel"

    var netConfigLiveData: MutableLiveData<CommonNetConfig> = MutableLiveData()
    private val repository = WirelessRepository()


    /**
     * Set only by a successful queryWirelessActiveStatus with a positive endPointId and a
     * non-empty simStatus, and read by activateWireless. The query therefore has to succeed before
     * activation; until then the field keeps its initial value.
     */
    private var endPointId: String = ""

    val simActiveLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val activateResultLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var bindResultLiveData: MutableLiveData<BindDeviceResultBean> = MutableLiveData()

    /**
     * A null input returns at once. Any exception from parsing or decoding is caught and logged,
     * so a bad packet never reaches the caller. Each header is handled on its own, so one batch
     * can post several configs.
     */
    fun onDataReceived(data: ByteArray?) {
        if (data == null) return
        try {
            val headers = HeaderParser.parseHeaders(data)
            if (!headers.isNullOrEmpty()) {
                for (header: Common.Header in headers) {
                    // Codes "-2" and "-1" are only logged, and the same header is still checked
                    // for a config payload afterwards.
                    if (TextUtils.equals(header.code, "-2")) {
                        LogUtils.debug(tag2, "deviceStatus:DEVICE_OFFLINE(-2)")
                    } else if (TextUtils.equals(header.code, "-1")) {
                        LogUtils.debug(tag2, "deviceStatus:DEVICE_NOT_BIND(-1)")
                    }
                    val src = header.src
                    val cmdSet = header.cmdFunc
                    val cmdId = header.cmdId
                    val dSrc = header.dSrc
                    val dDst = header.dDest
                    LogUtils.debug(
                        tag2,
                        "transferData: src=$src, cmdSet=$cmdSet, cmdId=$cmdId dSrc=$dSrc dDst=$dDst"
                    )
                    // Only a header whose src, cmdFunc and cmdId are 53, 53 and 13 has its pdata
                    // decoded as a network config. Every other header is only logged.
                    if (src == 53 && cmdSet == 53 && cmdId == 13) {
                        // 解析网络配置结果
                        val proto: ByteArray = header.pdata.toByteArray()
                        val netConfig = SyncCommandSender.parseNetConfig(proto)
                        LogUtils.debug(tag2, "parseNetConfig=${JsonUtils.gson().toJson(netConfig)}")
                        netConfigLiveData.postValue(netConfig)
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.debug(tag2, "transferData: ${e.stackTraceToString()}")
        }
    }

    fun activateWireless() {
        LogUtils.debug(tag2, "Activate wireless4g: endPointId $endPointId")
        // Loading is shown on subscribe and cleared on every end path. The result is true only
        // when the response succeeds and activateStatus is 2507 or 5014. For example, a successful
        // response with status 100 posts false.
        repository.activate(endPointId)
            .doOnSubscribe { postLoading() }.doOnComplete { postIdle() }
            .doOnTerminate { postIdle() }
            .doOnError { postIdle() }
            .compose(RxTransformers.ResponseTransformer())
            .subscribe(object : ResponseObserver<WirelessActivateStatus>() {
                override fun onSuccess(baseResponse: BaseResponse<WirelessActivateStatus>) {
                    super.onSuccess(baseResponse)
                    LogUtils.debug(tag2, "Activate wireless4g result: $baseResponse")
                    if (baseResponse.isSuccess) {
                        if (baseResponse.data.activateStatus == 2507 || baseResponse.data.activateStatus == 5014) {
                            activateResultLiveData.postValue(true)
                        } else {
                            activateResultLiveData.postValue(false)
                        }
                    } else {
                        activateResultLiveData.postValue(false)
                    }

                }

                // A request or transform error also posts false, so observers see a failed call
                // the same way as a refused activation.
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    LogUtils.error(tag2, throwable.message)
                    activateResultLiveData.postValue(false)
                }
            })
    }

    /**
     * Only sn, name, cpuId and bindType are copied into the request bean. The call goes through
     * the DeviceInfoServiceImpl that ServiceLocator returns for its TAG.
     */
    fun bindDevice(sn: String?, name: String?, cpuId: String?, bindType: Int, bindTime: Long) {
        val deviceInfoService =
            ServiceLocator.getInstance()
                .getService(DeviceInfoServiceImpl.TAG) as DeviceInfoServiceImpl
        val device = DeviceListItemBean()
        device.sn = sn ?: ""
        device.deviceName = name
        device.cpuId = cpuId
        device.bindType = bindType
        deviceInfoService.bindDeviceWithUpdateUploadState(device, "", 2)
            .subscribe(object : DisposableObserver<BindDeviceResultBean>() {
                override fun onNext(bindDeviceResultBean: BindDeviceResultBean) {
                    LogUtils.debug(tag2, "bindDevice onNext:$bindDeviceResultBean")
                    bindResultLiveData.postValue(bindDeviceResultBean)
                }

                override fun onComplete() {
                    LogUtils.log("bindDevice:onCompleted")
                }

                // A failure is turned into a bean with code "-1" and the error message. This lets
                // observers of bindResultLiveData handle success and failure through one type.
                override fun onError(e: Throwable) {
                    LogUtils.error(tag2, "bindDevice onError:${e.message}")
                    val bindDeviceResultBean = BindDeviceResultBean()
                    bindDeviceResultBean.code = "-1"
                    bindDeviceResultBean.message = e.message
                    bindResultLiveData.postValue(bindDeviceResultBean)
                }
            })
    }

    /**
     * Turns a 4G/SIM error code into a localized string. Codes 1 to 9 each have their own text,
     * and any other value, such as 0 or 10, falls back to the same string as code 8.
     */
    fun getErrorMessage(errCode: Int): String {
        return when (errCode) {
            1 -> {
                StringUtils.getString(R.string.jt303_4g_no_sim)
            }

            2 -> {
                StringUtils.getString(R.string.jt303_4g_err_locked_pin)
            }

            3 -> {
                StringUtils.getString(R.string.jt303_4g_err_locked_puk)
            }

            4 -> {
                StringUtils.getString(R.string.jt303_4g_err_invalid_sim)
            }

            5 -> {
                StringUtils.getString(R.string.yj_4G_close)
            }

            6 -> {
                StringUtils.getString(R.string.yj_4g_no_internet)
            }

            7 -> {
                StringUtils.getString(R.string.jt303_4g_err_4g_unplugged)
            }

            8 -> {
                StringUtils.getString(R.string.jt303_4g_err_unknown_device)
            }

            9 -> {
                StringUtils.getString(R.string.jt303_4g_err_abnormal)
            }

            else->{
                StringUtils.getString(R.string.jt303_4g_err_unknown_device)
            }
        }
    }

    /**
     * Posts only when the response succeeds with a positive endPointId and a non-empty simStatus.
     * In every other case, including an error, nothing is posted and endPointId keeps its earlier
     * value.
     */
    fun queryWirelessActiveStatus(simIccid: String) {
        LogUtils.debug(tag2, "getWirelessActiveStatus: simIccid $simIccid")
        repository.querySimStatus(simIccid)
            .compose(RxTransformers.ResponseTransformer())
            .subscribe(object : ResponseObserver<WirelessSimStatus>() {
                override fun onSuccess(baseResponse: BaseResponse<WirelessSimStatus>) {
                    super.onSuccess(baseResponse)
                    LogUtils.debug(tag2, "getWirelessActiveStatus result: $baseResponse")
                    if (baseResponse.isSuccess) {
                        if (baseResponse.data.endPointId > 0 && !baseResponse.data.simStatus.isNullOrEmpty()) {
                            endPointId = baseResponse.data.endPointId.toString()
                            // The match ignores case, so "ACTIVE" or "active" post true, while any
                            // other status, such as "Inactive", posts false.
                            if ("Active".equals(baseResponse.data.simStatus, ignoreCase = true)) {
                                simActiveLiveData.postValue(true)
                            } else {
                                simActiveLiveData.postValue(false)
                            }
                        }
                    }
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    LogUtils.error(tag2, throwable?.message)
                }
            })

    }

}
