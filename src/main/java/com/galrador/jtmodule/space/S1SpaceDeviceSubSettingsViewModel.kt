/*
 * View model of an S1's settings tab in a space (S1SpaceDetailSubSettingsFragment): the S1 settings
 * screen's view model (the rows from the system's report, the settings sent over BLE or MQTT, the
 * cloud's firmware news and unbinding) under the names the tab uses, with the tab's connection
 * state (rows are editable while the system is reached).
 */
package com.galrador.jtmodule.space

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.galrador.common.bean.core.upgrade.UpgradeBean
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.jtmodule.databinding.JtSpaceDetailSettingLayoutBinding
import com.galrador.jtmodule.s1.bean.S1SettingItemBean
import com.galrador.jtmodule.s1.setting.S1SettingViewModel
import com.galrador.jtmodule.space.adapter.JtSpaceSettingItemAdapter

class S1SpaceDeviceSubSettingsViewModel(application: Application) : S1SettingViewModel(application) {
    private var connected = false

    val settingsLiveData: LiveData<List<S1SettingItemBean>> get() = getSettingItems()
    val beanLiveData: LiveData<UpgradeBean?> get() = getUpgradeInfo()
    /** True when the system is reached over BLE and its link is down: the tab connects it again. */
    val bleConnectLiveData = MutableLiveData<Boolean>()
    val socSetLiveData: LiveData<Boolean> get() = getItemRefresh()
    val touLiveData: LiveData<Boolean> get() = getTouCheckResult()

    fun bindView(binding: JtSpaceDetailSettingLayoutBinding) {
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
    }

    fun setDeviceItem(bean: DeviceListItemBean?) = setDeviceBean(bean)

    fun setConnected(isConnected: Boolean) {
        connected = isConnected
    }

    fun isEditable(): Boolean = connected

    fun isCanControl(): Boolean = isProModel()

    fun isUnlocked(): Boolean = isResetEnabled()

    /** The run/stop row offers stopping while the system runs. */
    fun isStopping(): Boolean = isSystemRunning()

    fun is14aMode(): Boolean = isPlug14aEnabled()

    fun isModbusMode(): Boolean = isModbusEnabled()

    fun refreshTip() = updateTipState()

    fun getKeepSoc(): Int = getBackupSoc()

    fun getChargeLimit(): Int = getChargeLevel()

    fun getDischargeLimit(): Int = getDischargeLevel()

    fun sendStopCmd(run: Boolean) = setSystemRunning(run)
    fun sendKeepSoc(soc: Int) = setBackupSoc(soc)
    fun sendLowPower(isOn: Boolean) = setLowPower(isOn)
    fun sendSmartControl(isOn: Boolean) = setSmartControl(isOn)
    fun sendBrightness(progress: Int) = setBrightness(progress)
    fun sendWorkMode(mode: Int) = setWorkMode(mode)
    fun setChargeDischargeLimit(charge: Int, discharge: Int) = setChargeDischargeLevel(charge, discharge)

    /** The new backup SOC is on its way: the rows are drawn again. */
    fun confirmKeepSoc() {
        getItemRefresh().value = true
    }

    /** The system's report (unless one is held: loadDeviceData has asked for it then) and the device's firmware news. */
    fun loadDeviceInfo(sn: String?) {
        if (isBleRequest() && !connected) bleConnectLiveData.value = true
        refreshSettings()
        requestUpgradeInfo(sn)
    }

    fun loadSpaceInfo(sn: String?) = requestDeviceDetail(sn)

    fun reloadModule(sn: String?) = requestDeviceDetail(sn)

    /** The modules are known from the system's report once there is one. */
    fun isModuleInfoReady(): Boolean = !isParamLoadNeeded()

    fun requestModuleInfo() = requestDeviceParams()

    fun loadModuleInfo() = loadSettingItems()

    fun refreshPage() = loadSettingItems()

    /** Asks for the system's report while none has come yet. */
    fun refreshSettings() {
        if (isParamLoadNeeded()) requestDeviceParams()
    }

    fun notifyDataChanged() = loadSettingItems()

    fun notifyAdapter(adapter: JtSpaceSettingItemAdapter?) = loadSettingItems()

    fun refreshItemState(adapter: JtSpaceSettingItemAdapter?, tag: String) = loadSettingItems()

    fun updateUpgradeBadge(adapter: JtSpaceSettingItemAdapter?, available: Boolean) {
        updateUpgradeState(null, available)
        loadSettingItems()
    }

    fun onDeviceNameChanged(name: String?) = updateDeviceName(name)

    fun getSpecSnList(sn: String?): List<String> = getSpecificationSnList(sn)

    fun bindDevice(sn: String, bleAddress: String?, spaceId: String?) = unbindDevice(sn, bleAddress, spaceId)
}
