/*
 * Shows the generation forecast curve for one device group, along with the current generation
 * value and a way into calibration. initPrepare reads the group id and device init timestamp from
 * the intent into the view model and wires up the title bar and the calibrate button. initData
 * starts the view model's requests and observes its LiveData, pushing the results into the chart
 * view and the power text. Page tracking starts in initPrepare and ends in onDestroy under the
 * same page key.
 */
package com.galrador.wn100module.forecast

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.LogUtils
import com.galrador.common.tracking.EFEventTrackManager
import com.galrador.common.tracking.TrackingHelper
import com.galrador.dialog.CommonDialog
import com.galrador.wn100module.R
import com.galrador.wn100module.databinding.WnActivityForecastShowBinding
import com.gyf.immersionbar.ImmersionBar
import navigation.DeviceNavigator
import com.alibaba.android.arouter.launcher.ARouter as RouterHelper

/**
 * 预测曲线页
 *
 */
@Route(path = "/wn100module/WnForecastShowActivity")
class WnForecastShowActivity : BaseLifeActivity<WnActivityForecastShowBinding, WnForecastShowViewModel>() {
    override fun createViewBinding(): WnActivityForecastShowBinding {
        return WnActivityForecastShowBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the page tracking opened in initPrepare. Both calls use the key
        // generation_forecasting, so changing one without the other breaks the pairing.
        EFEventTrackManager.getInstance().onPageEnd("generation_forecasting")
    }

    override fun initData() {
        super.initData()
        // The requests start before the observers attach. LiveData gives its latest value to an
        // observer when it becomes active, so results that arrive early are still shown.
        viewModel.requestForecastLine()
        viewModel.requestGeneration()
        viewModel.requestTipState()
        viewModel.requestCheckState()
        viewModel.getForecastValues().observe(this) {
            binding.forecastShowView.setForecastValues(it)
        }
        viewModel.getGenerationInfo().observe(this){
            binding.tvPowerValue.text = it.valueText()
            binding.tvPowerUnit.text = it.unitText()
        }
        // The tip is only ever made visible here; a later false leaves it as it is.
        viewModel.getShowTip().observe(this){
            if (it){
                LogUtils.d(TAG, "isShowTip:$it")
                binding.layoutTip.visibility = View.VISIBLE
            }
        }
        viewModel.getShowData().observe(this) {
            binding.forecastShowView.setShowData(it)
        }
        viewModel.getForecastCheck().observe(this){
            LogUtils.d(TAG, "isForecastCheck:$it")
            // Each true emission builds and shows a new dialog. Confirming navigates with the same
            // group id and init timestamp as the calibrate button and then dismisses the dialog.
            if (it){
                CommonDialog.Builder(this)
                    .setContent(StringUtils.getString(R.string.device_wn511_generation_forecasting_error_dialog))
                    .setConfirmButton(StringUtils.getString(R.string.device_wn511_generation_forecasting_error_calibration)){
                        DeviceNavigator.goCalibration(
                            viewModel.getGroupId(),viewModel.getDeviceInitTimestamp()
                        )
                        it?.dismiss()
                    }
                    .setCancelButton(StringUtils.getString(R.string.common_cancel)){
                        it?.dismiss()
                    }
                    .build().show()
            }
        }
        // On a network error the chart gets the error state, and the power readout becomes a dash
        // with a blank unit, so no stale value stays on screen.
        viewModel.getNetError().observe(this){
            binding.forecastShowView.setNetError(it)
            binding.tvPowerValue.text ="-"
            binding.tvPowerUnit.text =""
        }
    }

    private fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }

    private fun onCalibrateClick(@Suppress("UNUSED_PARAMETER") view: View){
        TrackingHelper.trackClick("generation_forecasting", "calibrate")
        // The chart's forecast display is turned off before leaving for calibration.
        binding.forecastShowView.setForecastShow(false)
        DeviceNavigator.goCalibration(
            viewModel.getGroupId(),viewModel.getDeviceInitTimestamp()
        )
    }

    override fun initInject() {
        super.initInject()
        RouterHelper.getInstance().inject(this)
    }

    override fun initPrepare() {
        EFEventTrackManager.getInstance().onPageStart(
            "generation_forecasting",
            null
        )
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
        intent?.let {
            // A missing groupId extra falls back to -1. The group id and init timestamp stored
            // here are what both calibration paths pass on.
            viewModel.setGroupId(it.getIntExtra("groupId", -1))
            viewModel.setDeviceInitTimestamp(it.getStringExtra("deviceInitTimestamp").orEmpty())
            LogUtils.d(TAG, "initPrepare groupId:${viewModel.getGroupId()}")
        }
        binding.titleBar.setTitle(StringUtils.getString(R.string.device_wn511_generation_forecasting_title))
        binding.titleBar.getTvTitle().apply {
            setSingleLine()
        }
        binding.titleBar.showBackButton()
        binding.titleBar.setOnBackClickListener { onBackClick(it) }
        binding.btnCalibrate.setOnClickListener { onCalibrateClick(it) }
    }
}
