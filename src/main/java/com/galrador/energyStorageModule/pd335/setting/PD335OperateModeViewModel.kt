/*
 * Turns operate-mode, backup-SOC, bypass and generator settings into device commands and cached
 * values for one bound device. bindDevice must run first. It creates the DeviceController and
 * gives the serial number to all three repositories, which the later calls read through. Each read
 * combines the repository state, encoded as 1 or 0, with the CacheSettingUtils entry under a fixed
 * key.
 */
package com.galrador.energyStorageModule.pd335.setting

import android.app.Application
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.utils.LogUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.energyStorageModule.pd335.detail.DetailRepository
import com.galrador.energyStorageModule.pd335.generator.GeneratorConfig
import command.DeviceController

class PD335OperateModeViewModel(application: Application) : BaseLifeViewModel(application) {
    val TAG = "OperateModeViewModel"

    private val detailRepo = DetailRepository()
    private val bypassRepo = DeviceSettingStore()
    private val generatorRepo = GeneratorConfig()
    /**
     * Stays null until bindDevice runs, so every call made through it before that is skipped.
     */
    var modeController: DeviceController? = null
    private var deviceItem: DeviceListItemBean? = null

    fun bindDevice(data: DeviceListItemBean) {
        deviceItem = data
        modeController = DeviceController(data.requestType, data.bleAddress, data.sn)
        detailRepo.setSn(data.sn)
        bypassRepo.setSn(data.sn)
        generatorRepo.setSn(data.sn)
    }

    fun setOperateMode(mode: Int) {
        LogUtils.d(TAG, "setOperateMode: $mode")
        // Without a bound device, no command is sent and the "operate_mode" cache is not written.
        if (deviceItem != null) {
            val upsApplyState: Boolean
            val upsAcPriorState: Boolean
            // Mode 1 sets only UPS apply, mode 2 sets only AC priority, and any other value clears
            // both. For example, mode 2 sends (true, false).
            when (mode) {
                1 -> {
                    upsApplyState = true
                    upsAcPriorState = false
                }

                2 -> {
                    upsApplyState = false
                    upsAcPriorState = true
                }

                else -> {
                    upsApplyState = false
                    upsAcPriorState = false
                }

            }
            // The AC-priority flag is the first argument and the apply flag the second.
            modeController?.setUpsMode(upsAcPriorState, upsApplyState)
            CacheSettingUtils.putValue("operate_mode", mode)
        }
    }

    fun setBackupSoc(backupSoc: Int) {
        modeController?.setBackupSoc(backupSoc)
        // The value is cached even when no controller is bound yet.
        CacheSettingUtils.putValue("back_up_soc", backupSoc)
    }

    fun isBypassReleased(): Boolean {
        val state = if (bypassRepo.isBypassRelease()) 1 else 0
        // getRecentValue picks between the cached "bypass_release" entry and the repository state.
        // Only a result of 1 counts as released.
        return CacheSettingUtils.getRecentValue("bypass_release", state) == 1
    }

    fun isWirelessGeneratorAuto(): Boolean {
        val state = if (generatorRepo.isWirelessGeneratorAuto()) 1 else 0
        LogUtils.d(TAG, "getWirelessGeneratorAutoState: state $state")
        val autoState = CacheSettingUtils.getRecentValue("wireless_generator_auto", state)
        LogUtils.d(TAG, "getWirelessGeneratorAutoState: autoState $autoState")
        return autoState == 1
    }

    fun getWirelessGeneratorState(): Boolean? {
        return generatorRepo.getWirelessGeneratorState()
    }

    fun hasBackupItems(): Boolean {
        return detailRepo.getBackupItemCount() > 0
    }

    fun isDetailSupported(): Boolean {
        return detailRepo.isSupported()
    }
}
