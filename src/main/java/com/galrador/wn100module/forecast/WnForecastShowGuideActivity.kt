/*
 * Walks the user through accepting the privacy policy and setting a location before opening the
 * forecast page. initPrepare reads the group id and serial number from the intent, builds the
 * clickable privacy-policy text, wires the clicks and asks the view model to load the saved
 * agreement and location. initData observes those values into the checkbox and the location row.
 * Changes to either one go through updateConfirmState, which enables the experience button. A
 * place picked on the select-place screen comes back through onActivityResult and refreshes the
 * location text.
 */
package com.galrador.wn100module.forecast

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.galrador.base.AppContext
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.LogUtils
import com.galrador.common.config.AppUrlConfig
import com.galrador.common.map.bean.SelectPlaceBean
import com.galrador.common.tracking.EFEventTrackManager
import com.galrador.common.tracking.TrackingHelper
import com.galrador.common.utils.EventLogger
import com.galrador.wn100module.R
import com.galrador.wn100module.databinding.WnActivityForecastShowGuideBinding
import com.galrador.wn100module.utils.PowerFormatter
import com.gyf.immersionbar.ImmersionBar
import navigation.DeviceNavigator
import permission.LocationPermissionChecker
import permission.LocationPermissionRequester
import com.alibaba.android.arouter.launcher.ARouter as RouterHelper

/**
 * 预测曲线教程页
 *
 */
@Route(path = "/wn100module/WnForecastShowGuideActivity")
class WnForecastShowGuideActivity :
    BaseLifeActivity<WnActivityForecastShowGuideBinding, WnForecastShowGuideViewModel>() {
    /**
     * Set once the user taps the checkbox. After that, a loaded agree state no longer overwrites
     * the user's choice.
     */
    var agreed = false
    var sn: String? = null
    /**
     * True while the location text is empty. It decides whether the location row shows its hint
     * and can be tapped.
     */
    var needLocation = false
    override fun createViewBinding(): WnActivityForecastShowGuideBinding {
        return WnActivityForecastShowGuideBinding.inflate(layoutInflater)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the select-place request code is used, and a result without
        // a place is ignored. The formatted place goes into the location-text LiveData, whose
        // observer in initData then updates the row.
        if (requestCode == viewModel.getSelectPlaceRequestCode() && resultCode == Activity.RESULT_OK) {
            val place = data?.getParcelableExtra<SelectPlaceBean>("current_select_place")
            if (place != null) {
                viewModel.getLocationText().postValue(PowerFormatter.formatPlace(place))
                viewModel.setSelectPlace(place)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EFEventTrackManager.getInstance().onPageEnd("generation_forecasting_guide")
    }

    override fun initData() {
        super.initData()
        viewModel.getAgreeState().observe(this) {
            if (!agreed) {
                binding.cbAgreement.isChecked = it
                updateConfirmState()
            }
        }
        viewModel.getLocationText().observe(this){
            // Empty text means no location is set yet. The hint shows, the row becomes clickable,
            // and the placeholder string takes the place of the empty text.
            needLocation = it.isEmpty()
            binding.locationHint.visibility = if(needLocation) View.VISIBLE else View.GONE
            binding.layoutLocation.isClickable = needLocation
            binding.layoutLocation.isFocusable = needLocation
            binding.tvLocation.text = if (needLocation){
                StringUtils.getString(R.string.space_setting_location)
            }else{
                it
            }
            // updateConfirmState runs for every value, and it reads the text that was just
            // set.
            updateConfirmState()
        }
    }

    private fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }

    private fun onLocationClick(@Suppress("UNUSED_PARAMETER") view: View) {
        TrackingHelper.trackClick("generation_forecasting_guide", "location")

        // The click is tracked even when the row does nothing because a location is already set.
        if (!needLocation)return
        // Without location permission, the select-place screen opens only from the request
        // callback. Both branches use the request code that onActivityResult checks.
        if (!LocationPermissionChecker.hasLocationPermission(this)) {
            LocationPermissionRequester.requestLocationPermission(this) {
                DeviceNavigator.goSelectPlace(
                    this,
                    viewModel.getSelectPlaceRequestCode()
                )
            }
        } else {
            DeviceNavigator.goSelectPlace(
                this,
                viewModel.getSelectPlaceRequestCode()
            )
        }
    }
    private fun onAgreementClick(@Suppress("UNUSED_PARAMETER") view: View) {
        TrackingHelper.trackClick("generation_forecasting_guide", "agreement")
        agreed = true
        // The checkbox has already toggled itself by the time its click listener runs, so
        // updateConfirmState reads the new checked state.
        updateConfirmState()
    }

    private fun onExperienceClick(@Suppress("UNUSED_PARAMETER") view: View) {
        TrackingHelper.trackClick("generation_forecasting_guide", "experience")
        // The agreement is saved before leaving. The guide then finishes, so going back from the
        // forecast page skips it.
        viewModel.saveAgreement()
        DeviceNavigator.goForecastShow(
            viewModel.getGroupId(),
            sn,
            viewModel.getDeviceInitTimestamp()
        )
        finish()
    }

    override fun initInject() {
        super.initInject()
        RouterHelper.getInstance().inject(this)
    }

    override fun initPrepare() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
        EFEventTrackManager.getInstance()
            .onPageStart("generation_forecasting_guide", null)
        intent?.let {
            // A missing groupId falls back to -1, and sn stays null when absent. Both are passed
            // on in onExperienceClick.
            viewModel.setGroupId(it.getIntExtra("groupId", -1))
            LogUtils.d(TAG, "initPrepare groupId:${viewModel.getGroupId()}")
            sn = it.getStringExtra("sn")
        }
        binding.titleBar.setTitle(StringUtils.getString(R.string.device_wn511_generation_forecasting_explain_title))
        binding.titleBar.showBackButton()
        binding.titleBar.setOnBackClickListener { onBackClick(it) }
        val span = SpanUtils.with(binding.tvPrivacy)
        val appPp = StringUtils.getString(R.string.device_user_support_popup_selection)
        val formatAppPp = String.format(appPp, "")
        // The privacy-policy part gets a text appearance style and a click span that opens the
        // policy URL through goWebActivity.
        span.append(formatAppPp)
            .append(StringUtils.getString(R.string.device_user_support_popup_privacy_policy))
            .setForegroundColor(ColorUtils.getColor(com.galrador.common.R.color.white))
            .setSpans(TextAppearanceSpan(AppContext.getContext(), R.style.ThirdPlatformProtocol))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val url = AppUrlConfig.getInstance().getPrivacyPolicyUrl()
                    val webTitle = StringUtils.getString(com.galrador.common.R.string.device_user_signup_pp)
                    goWebActivity(url, webTitle)
                }
            })
            .create()
        binding.layoutLocation.setOnClickListener { onLocationClick(it) }
        binding.cbAgreement.setOnClickListener { onAgreementClick(it) }
        binding.btnExperience.setOnClickListener { onExperienceClick(it) }
        // Loading starts after the listeners are set. updateConfirmState then sets the button from
        // what the views hold at this point, and the observers in initData update it again as
        // loaded values arrive.
        viewModel.loadAgreeState()
        viewModel.loadLocation()
        updateConfirmState()
    }

    private fun goWebActivity(url: String, webTitle: String) {
        LogUtils.d(TAG, "goWebActivity url:$url")
        // Opens the web page with its title bar shown and hash-mode support turned on.
        RouterHelper
            .getInstance()
            .build("/WebModule/DeviceInfoWebActivity")
            .withString("url", url)
            .withBoolean("showTitle", true)
            .withString("titleText", webTitle)
            .withBoolean("isSupportHashMode", true)
            .navigation()
    }

    /**
     * The button is enabled only when a location is set (the placeholder does not count) and the
     * checkbox is checked. For example, checked with a location gives enabled, while unchecked or
     * the placeholder gives disabled. The event is recorded on every call made while the checkbox
     * is checked, not just once.
     */
    private fun updateConfirmState() {
        val location = binding.tvLocation.text
        val agree = binding.cbAgreement.isChecked
        if (agree) EventLogger.record("wn511PowerPredict")
        binding.btnExperience.isEnabled = !needLocation && !TextUtils.isEmpty(location) && agree
    }
}
