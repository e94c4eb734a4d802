/*
 * View model of a DC303's settings tab in a space (Dc303SpaceDetailSettingsFragment): it builds the
 * setting rows from what the system last reported (DcDataCenter: its report and components) and the
 * device, reads the system's state and sends its power request over BLE (request type 3, DcBleCmd,
 * the answer stored by DcDataParser) or MQTT (DcMqttCmd), and takes the cloud's firmware news and
 * the unbinding. The system's answers reach the tab through the parser; the tab hands them on here.
 */
package com.galrador.jtmodule.space.dc

import android.app.Application
import androidx.lifecycle.MutableLiveData
import bletask.BleCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.common.bean.core.upgrade.UpgradeBean
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.service.DeviceInfoServiceImpl
import com.galrador.common.service.ServiceLocator
import com.galrador.common.utils.DeviceSpaceHelper
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.jtmodule.R
import com.galrador.jtmodule.databinding.JtSpaceDetailSettingLayoutBinding
import com.galrador.jtmodule.dc.bean.DcSettingItemBean
import com.galrador.jtmodule.dc.proto.sys.Dc303Sys
import com.galrador.jtmodule.dc.util.DcBleCmd
import com.galrador.jtmodule.dc.util.DcMqttCmd
import com.galrador.jtmodule.s1.bean.addGroup
import com.galrador.jtmodule.s1.bean.naviItem
import com.galrador.jtmodule.space.adapter.DcSpaceSettingItemAdapter
import com.rxjava.rxlife.RxLife
import dccache.DcDataCenter
import dcparse.DcDataParser
import io.reactivex.rxjava3.schedulers.Schedulers
import observer.ResponseObserver

class Dc303SpaceDeviceSettingsViewModel(application: Application) : BaseLifeViewModel(application) {
    private val settingItemList = MutableLiveData<List<DcSettingItemBean>>()
    private val upgradeInfo = MutableLiveData<UpgradeBean?>()
    private val unbindState = MutableLiveData<Int>()
    private val powerResult = MutableLiveData<Boolean?>()
    private val refreshEvent = MutableLiveData<Boolean>()
    private val timeZone = MutableLiveData<String?>()
    private val mpptSetting = MutableLiveData<String?>()
    private val pvStringResult = MutableLiveData<Boolean?>()
    private val upgradeCheckResult = MutableLiveData<Pair<Boolean, Int>>()
    private var device: DeviceListItemBean? = null
    private var requestType = 0
    private var connected = false
    private var upgradeAvailable = false

    fun getSettingItemList(): MutableLiveData<List<DcSettingItemBean>> = settingItemList
    fun getUpgradeInfo(): MutableLiveData<UpgradeBean?> = upgradeInfo
    fun getUnbindState(): MutableLiveData<Int> = unbindState
    fun getPowerResult(): MutableLiveData<Boolean?> = powerResult
    fun getRefreshEvent(): MutableLiveData<Boolean> = refreshEvent
    fun getTimeZone(): MutableLiveData<String?> = timeZone
    fun getMpptSetting(): MutableLiveData<String?> = mpptSetting
    fun getPvStringResult(): MutableLiveData<Boolean?> = pvStringResult
    fun getUpgradeCheckResult(): MutableLiveData<Pair<Boolean, Int>> = upgradeCheckResult

    fun setDeviceItemBean(bean: DeviceListItemBean?) {
        device = bean
    }

    fun setRequestType(type: Int) {
        requestType = type
    }

    fun setProductType(type: Int) {
        // The rows and commands are the same for every DC303 product type: nothing is kept.
    }

    fun setConnected(isConnected: Boolean) {
        connected = isConnected
    }

    fun setBinding(binding: JtSpaceDetailSettingLayoutBinding) {
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
    }

    private fun sn(): String = device?.sn ?: ""

    private fun data(): DcDataCenter.DeviceData = DcDataCenter.getDeviceData(sn())

    // What the system last reported.

    fun isDeviceOnline(): Boolean = connected
    fun isBleConnected(): Boolean = EFBleManager.isConnected(device?.bleAddress)
    fun isSystemReady(): Boolean = data().report.systemReady
    fun isComponentReady(): Boolean = data().getComponentInfo().modulesCount > 0
    fun isSystemPowerOn(): Boolean = data().report.powerOn
    /** A reset needs the system switched off. */
    fun isResetSupported(): Boolean = !isSystemPowerOn()

    /** The serial numbers whose specifications the specification page shows: the system's and its modules'. */
    fun getSpecificationList(sn: String?): List<String> =
        listOfNotNull(sn) + data().getComponentInfo().modulesList.map { it.moduleSn }

    // Reads and requests sent to the system.

    private fun read(cmdId: Int) {
        val sn = sn()
        if (sn.isEmpty()) return
        if (requestType == 3) send(cmdId, ByteArray(0)) else DcMqttCmd.read(cmdId)
    }

    /** Over BLE the answer is stored for the system (DcDataParser), which tells the tab. */
    private fun send(cmdId: Int, payload: ByteArray) {
        val sn = sn()
        DcBleCmd.send(cmdId, payload) { code, packet ->
            if (code == BleCallback.CODE_SUCCESS && packet != null) {
                DcDataParser(sn).parse(packet.cmdSet.toInt() and 0xFF, packet.cmdId.toInt() and 0xFF, packet.payload)
            } else if (cmdId == DcBleCmd.CMD_POWER) {
                postIdle()
                powerResult.postValue(false)
            }
        }
    }

    fun loadSystemInfo(sn: String?) = read(DcBleCmd.CMD_REPORT)

    fun loadComponentList() = read(DcBleCmd.CMD_COMPONENTS)

    fun requestPvStringConfig() = read(DcBleCmd.CMD_REPORT)

    /** The PV strings can be configured once the system has reported its state. */
    fun checkPvStringConfig() {
        pvStringResult.value = data().hasReport
    }

    /** An upgrade needs the system switched on (error 1: it is shut down). */
    fun checkUpgradeCondition() {
        upgradeCheckResult.value = if (isSystemPowerOn()) Pair(true, 0) else Pair(false, 1)
    }

    fun setSystemPower(on: Boolean) {
        postLoading()
        if (requestType == 3) {
            send(DcBleCmd.CMD_POWER, Dc303Sys.SysPowerSet.newBuilder().setOn(on).build().toByteArray())
        } else {
            DcMqttCmd.setSysPower(on)
        }
    }

    /** The system's answer to the power request: 0 done. */
    fun onSysPowerAck(result: Int) {
        postIdle()
        powerResult.value = result == 0
        refreshSettingItems()
    }

    fun updateSystemInfo(adapter: DcSpaceSettingItemAdapter?) = refreshSettingItems()

    fun loadTimeZone() {
        timeZone.value = data().report.timeZone.ifEmpty { null }
    }

    fun loadMpptSetting() {
        mpptSetting.value = if (data().hasReport) data().report.mppt.toString() else null
    }

    // The cloud.

    fun checkFirmwareVersion(sn: String?) {
        if (sn.isNullOrEmpty()) return
        (ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG) as DeviceInfoServiceImpl).getUpdateInfo(sn)
            .subscribeOn(Schedulers.io()).to(RxLife.toMain(this))
            .subscribe(object : ResponseObserver<UpgradeBean>() {
                override fun onResponse(baseResponse: BaseResponse<UpgradeBean>) {
                    super.onResponse(baseResponse)
                    if (baseResponse.isSuccess()) upgradeInfo.value = baseResponse.getData()
                }
            })
    }

    fun unbindDevice(sn: String) {
        DeviceSpaceHelper.Builder().setSn(sn).setOnStart { postLoading() }.setOnFinish { postIdle() }.setOwner(this)
            .setStateLiveData(unbindState).setOnResult { if (it) MqttSubscribeUtil.unsubscribeDevice(sn) }.build().unbind()
    }

    fun updateFirmwareItem(adapter: DcSpaceSettingItemAdapter?, available: Boolean) {
        upgradeAvailable = available
        refreshSettingItems()
    }

    fun updateDeviceName(name: String?) {
        device?.deviceName = name
        refreshEvent.value = true
    }

    fun fetchDeviceDetail(sn: String?) {
        if (!sn.isNullOrEmpty()) refreshSettingItems()
    }

    // The rows.

    fun refreshSettingItems() {
        val bean = device
        val rows = ArrayList<DcSettingItemBean>()
        rows.addGroup(R.string.jt303_setting_device, naviItem("modifyName", R.string.jt303_setting_name, bean?.deviceName ?: ""),
            naviItem("space_set", R.string.jt303_setting_space, bean?.spaceName ?: ""),
            naviItem("device_share", R.string.jt303_setting_share), naviItem("network_set", R.string.dc_settings_network))
        rows.addGroup(R.string.jt303_setting_system,
            naviItem("sys_power", if (isSystemPowerOn()) R.string.dc_settings_turn_off_system else R.string.dc_settings_turn_on_system),
            naviItem("time_zone", R.string.dc_settings_time_zone, timeZone.value ?: ""),
            naviItem("mppt_settings", R.string.dc_settings_mppt, mpptSetting.value ?: ""),
            naviItem("pv_sys_set", R.string.dc_settings_pv_string), naviItem("automation", R.string.jt303_setting_automation),
            naviItem("sys_component", R.string.dc_settings_components), naviItem("inverter_param", R.string.dc_settings_inverter),
            naviItem("battery_safety", R.string.dc_settings_battery_safety), naviItem("cost", R.string.dc_settings_cost))
        rows.addGroup(R.string.jt303_setting_general, naviItem("upgrade_firmware", R.string.jt303_setting_firmware).apply {
            itemUpgradeFlag = upgradeAvailable
        }, naviItem("specification", R.string.dc_settings_specification), naviItem("help_center", R.string.jt303_setting_help),
            naviItem("reset", R.string.jt303_setting_reset))
        rows.add(DcSettingItemBean(3, "unlink", StringUtils.getString(R.string.device_setting_unbind_title)))
        settingItemList.value = rows
    }
}
