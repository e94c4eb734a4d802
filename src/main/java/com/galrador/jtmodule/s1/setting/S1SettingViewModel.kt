/*
 * View model of the S1 settings screen (S1SettingActivity): it builds the setting rows from the
 * system's last state report (DeviceManager), the device and the temperature, length and weight
 * units chosen for its product (set on the unit pages), and sends the settings the screen takes
 * (work mode, brightness, low power, smart control, run/stop as SysParamSet; backup SOC and the
 * charge/discharge levels as SysBatChgDsgSet) over BLE (request type 3, S1Cmd) or MQTT (4,
 * S1MqttCmd). The system's answers reach the screen through the parser (S1BaseActivity's hooks).
 * Firmware news and unbinding go to the cloud.
 */
package com.galrador.jtmodule.s1.setting

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.common.bean.core.upgrade.UpgradeBean
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.service.DeviceInfoServiceImpl
import com.galrador.common.service.ServiceLocator
import com.galrador.common.utils.DeviceSpaceHelper
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.jtmodule.R
import com.galrador.jtmodule.databinding.JtS1SettingLayoutBinding
import com.galrador.jtmodule.s1.bean.S1SettingItemBean
import com.galrador.jtmodule.s1.bean.addGroup
import com.galrador.jtmodule.s1.bean.naviItem
import com.galrador.jtmodule.s1.proto.JtS1Sys
import com.galrador.jtmodule.s1.setting.adapter.SettingItemAdapter
import com.galrador.jtmodule.s1.util.S1Cmd
import com.galrador.jtmodule.s1.util.S1MqttCmd
import com.rxjava.rxlife.RxLife
import config.AppConfig
import device.DeviceManager
import device.LengthUnitManager
import io.reactivex.rxjava3.schedulers.Schedulers
import observer.ResponseObserver

/**
 * The class is open and isBleRequest is protected, so subclasses can branch on the same BLE/MQTT
 * choice that the send paths use.
 */
open class S1SettingViewModel(application: Application) : BaseLifeViewModel(application) {
    private val settingItems = MutableLiveData<List<S1SettingItemBean>>()
    private val upgradeInfo = MutableLiveData<UpgradeBean?>()
    private val unbindResult = MutableLiveData<Boolean>()
    private val itemRefresh = MutableLiveData<Boolean>()
    private val touCheckResult = MutableLiveData<Boolean>()
    private val unbindState = MutableLiveData<Int>()
    /**
     * 3 means BLE. Any other value, including the default 0, goes over MQTT.
     */
    private var requestType = 0
    private var productType = 0
    /**
     * The serial and the name and space rows come from this bean. While it is null the serial is
     * empty and every command is skipped.
     */
    private var device: DeviceListItemBean? = null
    /**
     * Stored by updateUpgradeState and copied into the firmware row's upgrade flag on each
     * rebuild.
     */
    private var upgradeAvailable = false

    fun getSettingItems(): MutableLiveData<List<S1SettingItemBean>> = settingItems
    fun getUpgradeInfo(): MutableLiveData<UpgradeBean?> = upgradeInfo
    fun getUnbindResult(): MutableLiveData<Boolean> = unbindResult
    fun getItemRefresh(): MutableLiveData<Boolean> = itemRefresh
    fun getTouCheckResult(): MutableLiveData<Boolean> = touCheckResult

    fun bindView(binding: JtS1SettingLayoutBinding) {
        binding.rvSettings.layoutManager = LinearLayoutManager(binding.root.context)
    }

    fun setRequestType(type: Int) {
        requestType = type
    }

    fun setProductType(type: Int) {
        productType = type
    }

    fun setDeviceBean(bean: DeviceListItemBean?) {
        device = bean
    }

    /**
     * Empty when no device is held; requestDeviceParams and send return early on it.
     */
    private fun sn(): String = device?.sn ?: ""

    /** The system is reached over BLE (request type 3), else over MQTT. */
    protected fun isBleRequest(): Boolean = requestType == 3

    /**
     * Looked up on every call, so each getter below reads the report DeviceManager holds for the
     * serial at that moment.
     */
    private fun report(): JtS1Sys.EmsSysReport = DeviceManager.getDevice(sn()).report

    // What the system last reported.

    fun isParamLoadNeeded(): Boolean = !DeviceManager.getDevice(sn()).hasReport
    fun getWorkMode(): Int = report().workMode
    fun getBrightness(): Int = report().brightness
    fun getBackupSoc(): Int = report().backupSoc
    fun getChargeLevel(): Int = report().chgLevel
    fun getDischargeLevel(): Int = report().dsgLevel
    /**
     * sysRun 1 means running; 0 or any other value counts as stopped.
     */
    fun isSystemRunning(): Boolean = report().sysRun == 1
    fun isSafetyMode(): Boolean = report().safetyMode
    fun isModbusEnabled(): Boolean = report().modbus
    fun isPlug14aEnabled(): Boolean = report().plug14A
    /**
     * Reset is offered only while the system is stopped.
     */
    fun isResetEnabled(): Boolean = !isSystemRunning()
    fun isProModel(): Boolean = AppConfig.isPro()

    /** The rows' tip state follows the report; nothing is kept apart from it. */
    fun updateTipState() {
    }

    fun prepareParamLoad() = postLoading()

    fun prepareBackupSoc() = postLoading()

    /** Asks the system for its state report. */
    fun requestDeviceParams() {
        val sn = sn()
        if (sn.isEmpty()) return
        // Over BLE the report is asked for with CMD_REPORT and an empty payload. Over MQTT it goes
        // through S1MqttCmd.requestReport with only the serial.
        if (requestType == 3) S1Cmd.request(sn, S1Cmd.CMD_REPORT, ByteArray(0)) else S1MqttCmd.requestReport(sn)
    }

    /** The device's details come with the report; the rows are rebuilt from both. */
    fun requestDeviceDetail(sn: String?) {
        // No network call is made here: the rows are rebuilt from the held device and the current
        // report, and a null or empty serial does nothing.
        if (!sn.isNullOrEmpty()) loadSettingItems()
    }

    fun requestUpgradeInfo(sn: String?) {
        // The response is delivered on the main thread and tied to this view model's lifetime
        // through RxLife.toMain.
        if (sn.isNullOrEmpty()) return
        (ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG) as DeviceInfoServiceImpl).getUpdateInfo(sn)
            .subscribeOn(Schedulers.io()).to(RxLife.toMain(this))
            .subscribe(object : ResponseObserver<UpgradeBean>() {
                override fun onResponse(baseResponse: BaseResponse<UpgradeBean>) {
                    super.onResponse(baseResponse)
                    // Only a successful response is posted, and its data may be null. A failed one
                    // leaves upgradeInfo as it was.
                    if (baseResponse.isSuccess()) upgradeInfo.value = baseResponse.getData()
                }
            })
    }

    fun unbindDevice(sn: String, bleAddress: String?, spaceId: String?) {
        // Loading is posted from the helper's start callback and idle from its finish callback.
        // unbindState is handed to the helper as its state LiveData.
        DeviceSpaceHelper.Builder().setSn(sn).setOnStart { postLoading() }.setOnFinish { postIdle() }.setOwner(this)
            .setStateLiveData(unbindState).setOnResult {
                // On success the device's MQTT subscription is dropped before the result is
                // posted, so observers see true only after unsubscribing.
                if (it) MqttSubscribeUtil.unsubscribeDevice(sn)
                unbindResult.value = it
            }.build().unbind()
    }

    // Settings sent to the system.

    private fun sendParam(key: Int, value: Int) {
        // Each call sends one key/value pair as SysParamSet under CMD_PARAM; the system's answer
        // is not awaited here.
        val payload = JtS1Sys.SysParamSet.newBuilder().setKey(key).setValue(value).build().toByteArray()
        send(S1Cmd.CMD_PARAM, payload)
    }

    private fun send(cmdId: Int, payload: ByteArray) {
        val sn = sn()
        if (sn.isEmpty()) return
        // Routing matches requestDeviceParams: a BLE request for type 3, an MQTT send otherwise.
        // Neither path passes an answer callback.
        if (requestType == 3) S1Cmd.request(sn, cmdId, payload) else S1MqttCmd.send(cmdId, payload, sn)
    }

    fun setWorkMode(mode: Int) = sendParam(S1Cmd.PARAM_WORK_MODE, mode)
    fun setBrightness(progress: Int) = sendParam(S1Cmd.PARAM_BRIGHTNESS, progress)
    /**
     * Booleans travel as 1 for on and 0 for off, the same encoding loadSettingItems reads back
     * from smartControl and lowPower.
     */
    fun setLowPower(enable: Boolean) = sendParam(S1Cmd.PARAM_LOW_POWER, if (enable) 1 else 0)
    fun setSmartControl(enable: Boolean) = sendParam(S1Cmd.PARAM_SMART_CONTROL, if (enable) 1 else 0)
    fun setSystemRunning(run: Boolean) = sendParam(S1Cmd.PARAM_SYS_RUN, if (run) 1 else 0)

    /**
     * SysBatChgDsgSet carries all three levels, so the two untouched ones are resent from the
     * report. With backupSoc 20, chgLevel 100 and dsgLevel 10, setBackupSoc(30) sends 30/100/10.
     */
    fun setBackupSoc(soc: Int) = sendChgDsg(soc, getChargeLevel(), getDischargeLevel())

    /**
     * Keeps the reported backup SOC: with backupSoc 20, setChargeDischargeLevel(90, 15) sends
     * 20/90/15.
     */
    fun setChargeDischargeLevel(charge: Int, discharge: Int) = sendChgDsg(getBackupSoc(), charge, discharge)

    private fun sendChgDsg(backupSoc: Int, charge: Int, discharge: Int) {
        val payload = JtS1Sys.SysBatChgDsgSet.newBuilder().setBackupSoc(backupSoc).setChgLevel(charge)
            .setDsgLevel(discharge).build().toByteArray()
        send(S1Cmd.CMD_CHG_DSG, payload)
    }

    // The rows.

    fun loadSettingItems() {
        val bean = device
        val report = report()
        // Built from scratch on each call and posted as a new list, so observers always receive a
        // full replacement.
        val rows = ArrayList<S1SettingItemBean>()
        fun switch(tag: String, title: Int, on: Boolean) = S1SettingItemBean(1, tag, StringUtils.getString(title)).apply {
            itemSwitchState = on
            showNextArrow = false
        }
        // Name and space fall back to empty values when no device is held. The share and network
        // rows carry no right-hand value.
        rows.addGroup(R.string.jt303_setting_device, naviItem("modifyName", R.string.jt303_setting_name, bean?.deviceName ?: ""),
            naviItem("space_set", R.string.jt303_setting_space, bean?.spaceName ?: ""),
            naviItem("share_device", R.string.jt303_setting_share), naviItem("internet_connection", R.string.dc_settings_network))
        // Percent rows show the raw report values, with the charge row written as
        // charge/discharge, such as 100%/10%. The last row's title follows sysRun: it offers stop
        // while the system is running and turn on otherwise.
        rows.addGroup(R.string.jt303_setting_system,
            naviItem("control_mode", R.string.jt303_setting_work_mode, workModeName(report.workMode)),
            naviItem("backup_soc", R.string.jt303_setting_backup_soc, "${report.backupSoc}%"),
            naviItem("reserve_soc", R.string.jt303_setting_reserve_soc, "${report.reserveSoc}%"),
            naviItem("discharge_charge_level", R.string.jt303_setting_charge_level, "${report.chgLevel}%/${report.dsgLevel}%"),
            naviItem("sys_brightness", R.string.jt303_setting_brightness, "${report.brightness}%"),
            switch("smart_control", R.string.jt303_smart_control, report.smartControl == 1),
            switch("low_power", R.string.jt303_setting_other_low_power_mode_popup_tittle, report.lowPower == 1),
            naviItem("electric_priority", R.string.jt303_setting_energy_priority),
            naviItem("automation_task", R.string.jt303_setting_automation), naviItem("tou_set", R.string.jt303_setting_tou),
            naviItem("feed_time_task", R.string.jt303_setting_feed_time_task), naviItem("kd_task", R.string.jt303_setting_cost_feed_task),
            naviItem("system_info", R.string.jt303_setting_system_info), naviItem("sys_component", R.string.dc_settings_components),
            naviItem("battery_safety", R.string.dc_settings_battery_safety), naviItem("cost", R.string.dc_settings_cost),
            naviItem("sys_power_control", if (report.sysRun == 1) R.string.jt303_stopped_running_btn else R.string.jt303_turn_on))
        // The firmware row carries the upgrade flag. The unit rows show the strings
        // LengthUnitManager gives for the product type set by setProductType.
        rows.addGroup(R.string.jt303_setting_general, naviItem("upgrade_firmware", R.string.jt303_setting_firmware).apply {
            itemUpgradeFlag = upgradeAvailable
        }, naviItem("specification", R.string.dc_settings_specification),
            naviItem("temp_unit", R.string.common_setting_temperature_unit, LengthUnitManager.getInstance().getDeviceTempUnitString(productType)),
            naviItem("length_unit", R.string.jt303_setting_length_unit, LengthUnitManager.getInstance().getDeviceLengthUnitString(productType)),
            naviItem("weight_unit", R.string.jt303_setting_weight_unit, LengthUnitManager.getInstance().getDeviceWeightUnitString(productType)),
            naviItem("help_center", R.string.jt303_setting_help), naviItem("device_reset", R.string.jt303_setting_reset))
        // The unbind button is added after the groups and outside addGroup, so its first and last
        // flags stay false.
        rows.add(S1SettingItemBean(3, "unlink", StringUtils.getString(R.string.device_setting_unbind_title)))
        settingItems.value = rows
    }

    /**
     * Work mode 1 is backup; any other value shows as self-use.
     */
    private fun workModeName(mode: Int): String =
        StringUtils.getString(if (mode == 1) R.string.jt303_work_mode_backup else R.string.jt303_work_mode_self_use)

    /** Rebuilds the rows in place after an acknowledgement or a reconnection. */
    fun refreshItems(adapter: SettingItemAdapter?) {
        // The rows are rebuilt before the adapter is notified. With a null adapter only the
        // rebuild happens.
        loadSettingItems()
        adapter?.notifyDataSetChanged()
    }

    fun refreshOnResume() = loadSettingItems()

    fun refreshTempUnit() = loadSettingItems()

    /**
     * The tag is not consulted; every row is rebuilt.
     */
    fun updateUnitItem(adapter: SettingItemAdapter?, tag: String) = refreshItems(adapter)

    fun updateUpgradeState(adapter: SettingItemAdapter?, available: Boolean) {
        upgradeAvailable = available
        // With a null adapter the flag is only stored and appears at the next rebuild.
        if (adapter != null) refreshItems(adapter)
    }

    fun updateDeviceName(name: String?) {
        // The name is written into the held device bean, so later rebuilds keep it. Without a
        // device only the rebuild happens.
        device?.deviceName = name
        loadSettingItems()
    }

    /** The serial numbers whose specifications the specification page shows: the system's own. */
    fun getSpecificationSnList(sn: String?): List<String> = listOfNotNull(sn)
}
