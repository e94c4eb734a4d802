/*
 * The smart-generator screen's state for one PD335: its wireless generator (paired or not, and
 * which one) and the automatic start/stop of the wireless and of the wired generator, with the SOC
 * at which each starts (the seekbar's left thumb) and stops (its right thumb), within the device's
 * charge limits. Changes go to the device through DeviceController as ConfigWrites; the device's
 * reports, handed in by the screen's ConnectionObserver (updateDataList), are what the values are
 * read from (GeneratorConfig). A pairing asked for is LOADING until the device reports the
 * generator paired (SUCCESS) or answers a setting with it unpaired (BLE_CONNECT_FAIL); a routine
 * report of it unpaired leaves the pairing waiting.
 */
package com.galrador.energyStorageModule.pd335.generator

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.utils.LogUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.energyStorageModule.pd335.device.parser.DeviceDataParser
import command.DeviceController
import packet.AutomationDataItem

class SmartGeneratorViewModel(application: Application) : BaseLifeViewModel(application) {
    private val TAG = "SmartGeneratorViewModel"

    val connectStatus = MutableLiveData<GeneratorConnectStatus>()
    val generatorLive = MutableLiveData<GeneratorData>()
    val generatorData: GeneratorData?
        get() = generatorLive.value

    private var device: DeviceListItemBean? = null
    private var controller: DeviceController? = null
    private val config = GeneratorConfig()
    /** The generator a pairing was asked for, until the device reports it paired or answers it unpaired. */
    private var pendingConnect: String? = null

    private val report
        get() = DeviceDataParser.getReport(device?.sn)

    fun bindDevice(data: DeviceListItemBean) {
        device = data
        controller = DeviceController(data.requestType, data.bleAddress, data.sn)
        config.setSn(data.sn)
    }

    /** Asks the device for its state; what it already reported is shown at once. */
    fun loadData() {
        if (DeviceDataParser.hasReport(device?.sn)) {
            applyReport()
        } else {
            postLoading()
        }
        controller?.start()
    }

    /** Pairs the wireless generator with this id. */
    fun loadGeneratorData(deviceId: String) {
        pendingConnect = deviceId
        connectStatus.postValue(GeneratorConnectStatus.LOADING)
        controller?.setWirelessGeneratorConnect(deviceId, true)
    }

    fun disconnect(deviceId: String) {
        pendingConnect = null
        controller?.setWirelessGeneratorConnect(deviceId, false)
    }

    val isAutoSwitchOn: Boolean
        get() = config.isWiredGeneratorAuto()

    val isWirelessAutoOn: Boolean
        get() = config.isWirelessGeneratorAuto()

    fun setAutoSwitch(on: Boolean) {
        controller?.setWirelessGeneratorAuto(on)
    }

    fun setWireAutoSwitch(on: Boolean) {
        controller?.setWiredGeneratorAuto(on)
    }

    /** The thumbs move within the device's charge limits (0-100 before it said). */
    val wirelessMaxProgress: Int
        get() = if (report.hasChargeUpLimit()) report.chargeUpLimit else 100

    val wirelessMinProgress: Int
        get() = report.chargeDownLimit

    val wirelessLeftValue: Int
        get() = config.getWirelessGeneratorOnSoc()

    val wirelessRightValue: Int
        get() = config.getWirelessGeneratorOffSoc()

    val wireLeftValue: Int
        get() = config.getGeneratorOnSoc()

    val wireRightValue: Int
        get() = config.getGeneratorOffSoc()

    fun updateWirelessLeft(onSoc: Int) {
        controller?.setWirelessGeneratorSoc(onSoc, wirelessRightValue)
    }

    fun updateWirelessRight(offSoc: Int) {
        controller?.setWirelessGeneratorSoc(wirelessLeftValue, offSoc)
    }

    fun updateWireLeft(onSoc: Int) {
        controller?.setGeneratorSoc(onSoc, wireRightValue)
    }

    fun updateWireRight(offSoc: Int) {
        controller?.setGeneratorSoc(wireLeftValue, offSoc)
    }

    /** An operate mode (UPS or AC priority) keeps the generator from starting on its own. */
    val isOperateModeRestricted: Boolean
        get() = report.upsApply || report.upsAcPrior

    /** So does the output bypass. */
    val isBypassRestricted: Boolean
        get() = report.exBypass

    /** The device's packets, as the screen's ConnectionObserver hears them. */
    fun updateDataList(datas: List<AutomationDataItem>) {
        val sn = device?.sn ?: return
        var updated = false
        var answered = false
        datas.forEach {
            if (DeviceDataParser.parse(sn, it.getCmdSet(), it.getCmdId(), it.getSrc(), it.getDest(), it.getData(), it.getDataLen(), it.getVersion())
                == DeviceDataParser.RESULT_UPDATED) {
                updated = true
                if (it.getCmdId() == DeviceController.CMD_CONFIG_WRITE) answered = true
            }
        }
        if (updated) {
            postIdle()
            applyReport(answered)
        }
    }

    /** answered: the report answers a setting (command 17), as the device answers the pairing. */
    private fun applyReport(answered: Boolean = false) {
        val paired = config.getWirelessGeneratorState()
        val deviceId = config.getWirelessGeneratorDeviceId()
        LogUtils.d(TAG, "wireless generator paired $paired id $deviceId, asked $pendingConnect")
        if (paired == true && deviceId.isNotEmpty()) {
            pendingConnect = null
            connectStatus.postValue(GeneratorConnectStatus.SUCCESS)
            generatorLive.postValue(GeneratorData(deviceId = deviceId, type = 1))
        } else if (paired == false && pendingConnect != null && answered) {
            pendingConnect = null
            connectStatus.postValue(GeneratorConnectStatus.BLE_CONNECT_FAIL)
        } else if (paired == false && connectStatus.value == GeneratorConnectStatus.SUCCESS) {
            connectStatus.postValue(GeneratorConnectStatus.DEFAULT)
        } else if (generatorLive.value == null && deviceId.isNotEmpty()) {
            generatorLive.postValue(GeneratorData(deviceId = deviceId, type = 1))
        }
    }

    override fun onCleared() {
        controller?.stop()
        super.onCleared()
    }
}
