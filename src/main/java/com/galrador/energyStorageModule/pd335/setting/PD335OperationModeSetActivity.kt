/*
 * The PD335's operate-mode screen, opened from its settings (row or jump URL) with the device, its
 * time zone and the current mode, charge limits and backup SOC. It shows the two modes
 * (self-powered, time of use) and the backup level, which lies between the charge limits; save
 * hands both to its view model (PD335OperateModeViewModel), bound to the device, and closes.
 */
package com.galrador.energyStorageModule.pd335.setting

import android.content.Context
import android.content.Intent
import android.widget.SeekBar
import com.galrador.base.BaseLifeActivity
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.databinding.Mr330ModulePd335OperateModeBinding

class PD335OperationModeSetActivity : BaseLifeActivity<Mr330ModulePd335OperateModeBinding, PD335OperateModeViewModel>() {

    override fun createBinding(): Mr330ModulePd335OperateModeBinding = Mr330ModulePd335OperateModeBinding.inflate(layoutInflater)

    override fun initIntent() {
        intent.getParcelableExtra<DeviceListItemBean>(EXTRA_DATA)?.let { mViewModel.bindDevice(it) } ?: finish()
    }

    override fun initView() {
        binding.titleBar.builder().setTitle(getString(R.string.switch_set_energy_strategy_operating_mode))
            .setOnBackClickListener { finish() }
        // Mode 1 is self-powered, 2 time of use; another mode leaves both unpicked.
        when (intent.getIntExtra("operateMode", 0)) {
            1 -> binding.rbSelfPowered.isChecked = true
            2 -> binding.rbTou.isChecked = true
        }
        // The bar runs from the lower charge limit to the upper one.
        val downLimit = intent.getIntExtra("chargeDownLimit", 0)
        val upLimit = intent.getIntExtra("chargeUpLimit", 100)
        binding.sbBackupSoc.max = upLimit - downLimit
        binding.sbBackupSoc.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.tvBackupSoc.text = getString(R.string.yj_device_operate_mode_backup_reserve) + "${downLimit + progress}%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        binding.sbBackupSoc.progress = intent.getIntExtra("backupSoc", downLimit).coerceIn(downLimit, upLimit) - downLimit
        binding.tvBackupSoc.text = getString(R.string.yj_device_operate_mode_backup_reserve) + "${downLimit + binding.sbBackupSoc.progress}%"
        binding.btnSave.setOnClickListener {
            viewModel.setOperateMode(if (binding.rbSelfPowered.isChecked) 1 else if (binding.rbTou.isChecked) 2 else 0)
            viewModel.setBackupSoc(downLimit + binding.sbBackupSoc.progress)
            finish()
        }
    }

    companion object {
        const val EXTRA_DATA = "data"

        @JvmStatic
        fun start(context: Context, data: DeviceListItemBean?, timezone: Int, timezoneId: String, operateMode: Int,
                  chargeDownLimit: Int, chargeUpLimit: Int, backupSoc: Int) {
            context.startActivity(Intent(context, PD335OperationModeSetActivity::class.java)
                .putExtra(EXTRA_DATA, data).putExtra("timezone", timezone).putExtra("timezoneId", timezoneId)
                .putExtra("operateMode", operateMode).putExtra("chargeDownLimit", chargeDownLimit)
                .putExtra("chargeUpLimit", chargeUpLimit).putExtra("backupSoc", backupSoc))
        }
    }
}
