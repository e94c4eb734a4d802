/*
 * Shows a profile settings screen whose rows open the about, network-diagnosis, system app-details
 * and language pages, and whose temperature row displays and edits the user's temperature unit. On
 * start, initViews fills that row's trailing text either from a server fetch (online) or from
 * TempCommonUtils' stored type. Tapping the row clears isDisplayOnly, so the same fetch opens the
 * unit popup instead. Inside the popup, selectedUnit holds the pending choice and is read by the
 * option rows, the check icons and the confirm icon. Confirming saves through UserPropertyManager
 * and caches the value in SpUtils under a per-user key; onDestroy dismisses the popup and drops
 * its view.
 */
package com.galrador.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.FastClickFilter
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.RegionUtils
import com.galrador.base.utils.SpUtils
import com.galrador.bean.UserPropertySaveRequest
import com.galrador.common.tracking.EFEventTrackManager
import com.galrador.common.tracking.TrackingManager
import com.galrador.common.utils.NetworkUtils2
import com.galrador.common.utils.TempCommonUtils
import com.galrador.common.utils.ToastUtil
import com.galrador.common.utils.UserInfoStore
import com.galrador.ui.viewmodel.UserMoreSettingViewModel
import com.galrador.usermoudle.R
import com.galrador.usermoudle.databinding.ActivityUserMoreSettingsBinding
import com.galrador.utils.UserPropertyManager
import com.galrador.widget.efpopupwindow.enum_.IconType
import com.galrador.widget.efpopupwindow.factory.EFPopupWindowFactory

/**
 * 用户更多设置界面
 * 包含关于、网络诊断、应用设置、语言、温度单位等功能
 */
class UserMoreSettingsActivity :
    BaseLifeActivity<ActivityUserMoreSettingsBinding, UserMoreSettingViewModel>() {


    /**
     * Created lazily on the first temperature-row tap and used only there to drop repeated taps.
     */
    private val fastClickFilter by lazy {
        FastClickFilter()
    }
    var temperatureDialogView: View? = null
    var popupFactory: EFPopupWindowFactory? = null
    /**
     * Chooses what the fetch callbacks do: true only refreshes the row text, false opens the
     * popup. initViews sets it true and the first temperature-row tap sets it false; nothing else
     * here sets it back.
     */
    private var isDisplayOnly: Boolean = true

    /**
     * Built once when the activity is constructed, so the cached unit is stored separately per
     * user id read at that moment.
     */
    private val temperatureKey = "temperature_${UserInfoStore.getUserId()}"
    /**
     * Pending popup choice: "1" for the first option row, "2" for the second. Compared with
     * TempCommonUtils.getTemperatureType() to decide whether confirm does anything.
     */
    private var selectedUnit: String = "1"
    override fun inflateBinding(): ActivityUserMoreSettingsBinding {
        return ActivityUserMoreSettingsBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * 启动用户更多设置界面
         *
         * @param context 上下文对象
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, UserMoreSettingsActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * 记录更多设置页按钮点击
     *
     * @param buttonName 按钮名称
     */
    private fun trackButtonClick(buttonName: String) {
        // Reports a "profile" event with a button_name parameter; the about and network rows also
        // report through trackMeEvent.
        EFEventTrackManager
            .getInstance()
            .trackEvent("profile", hashMapOf("button_name" to buttonName))
    }
    /**
     * 从服务器拉取温度单位；仅展示时回填文字，否则刷新弹框及选中状态。
     */
    private fun showTemperatureDialog() {
        val path = ""

        val key = "temperature"
        UserPropertyLoader.fetch(path, key, object : UserPropertyManager.Callback {
            override fun onSuccess(propertyName: String, propertyValue: String) {
                // The reply can arrive after the screen closed, so both callbacks stop here before
                // touching binding or showing a popup.
                if (isDestroyedOrFinished()) {
                    LogUtils.d(TAG, "activity is finished")
                    return
                }
                // Only a reply for the "temperature" property is handled; in either mode its value
                // is then cached under temperatureKey.
                if (propertyName == "temperature") {
                    if (isDisplayOnly) {
                        val unit = TempCommonUtils.getTemperatureUnitText(propertyValue)
                        if (unit != null) {
                            binding.itemTemperature.setNextTitleText(unit)
                        }
                    } else {
                        // The popup is shown first because it inflates temperatureDialogView; on
                        // the first opening updateSelectionIcons would otherwise find no view and
                        // change nothing.
                        showTemperaturePopup()
                        updateSelectionIcons(propertyValue)
                    }
                    SpUtils.getInstance().put(temperatureKey, propertyValue)
                }
            }

            // On failure the default temperature type is used for display or selection, and
            // nothing is written to the cache.
            override fun onFailure() {
                if (isDestroyedOrFinished()) {
                    LogUtils.d(TAG, "activity is finished")
                    return
                }
                if (isDisplayOnly) {
                    val unit = TempCommonUtils.getTemperatureUnitText(TempCommonUtils.getDefaultTemperatureType())
                    if (unit != null) {
                        binding.itemTemperature.setNextTitleText(unit)
                    }
                } else {
                    showTemperaturePopup()
                    updateSelectionIcons(TempCommonUtils.getDefaultTemperatureType())
                }
            }
        })
    }

    /**
     * 上报用户行为
     * @param btnName 按钮名称
     */
    private fun trackMeEvent(btnName: String) {
        // Second tracking channel, sending the button name under "basic-Me_button_click".
        TrackingManager.getInstance().onEvent("basic-Me_button_click", btnName)
    }

    /**
     * On success the check icons, row text and per-user cache all move to temType. On failure the
     * icons go back to the default type, the row text still shows temType, and the cache is left
     * as it was.
     */
    private fun saveTemperature(temType: String) {
        val body =
            UserPropertySaveRequest(
                path = "",
                propertyName = "temperature",
                propertyValue = temType
            )
        UserPropertyManager.save(body, object : UserPropertyManager.Callback {
            override fun onSuccess(propertyName: String, propertyValue: String) {
                updateSelectionIcons(temType)
                val unit = TempCommonUtils.getTemperatureUnitText(temType)
                if (unit != null) {
                    binding.itemTemperature.setNextTitleText(unit)
                }
                SpUtils.getInstance().put(temperatureKey, temType)
            }

            override fun onFailure() {
                updateSelectionIcons(TempCommonUtils.getDefaultTemperatureType())
                val unit = TempCommonUtils.getTemperatureUnitText(temType)
                if (unit != null) {
                    binding.itemTemperature.setNextTitleText(unit)
                }
            }
        })
    }

    private fun onTemperatureSelected(temType: String) {
        // Connectivity is checked before dismissing, so offline the popup stays open with the
        // pending choice and only a toast appears.
        if (NetworkUtils2.isConnected()) {
            popupFactory?.dismiss()
            saveTemperature(temType)
        } else {
            ToastUtil.show(getString(R.string.cbb_settings_device_nonetwork_tips))
        }
    }

    /**
     * 更新选择图标的选中状态
     * @param index 当前选中的索引（1 或 2）
     */
    private fun updateSelectionIcons(index: String?) {
        // Null leaves both selectedUnit and the icons untouched. Any value other than "1" checks
        // the second option, e.g. "2" → first unchecked, second checked. The calls do nothing
        // while the popup view is not inflated yet.
        if (index != null) {
            selectedUnit = index
        }
        if (index != null) {
            if (index == "1") {
                temperatureDialogView?.findViewById<ImageView>(R.id.tvUnitSetFirstImg)
                    ?.setImageResource(R.drawable.select_check)
                temperatureDialogView?.findViewById<ImageView>(R.id.tvUnitSetSecImg)
                    ?.setImageResource(R.drawable.select_uncheck)
            } else {
                temperatureDialogView?.findViewById<ImageView>(R.id.tvUnitSetFirstImg)
                    ?.setImageResource(R.drawable.select_uncheck)
                temperatureDialogView?.findViewById<ImageView>(R.id.tvUnitSetSecImg)
                    ?.setImageResource(R.drawable.select_check)
            }
        }

    }

    /**
     * 显示温度单位设置弹出框
     */
    private fun showTemperaturePopup() {
        // The view and the factory are reused across openings. On a reopening the view may still
        // be attached to the previous popup's container, so it is detached before setCustomView
        // adds it again.
        if (temperatureDialogView == null) {
            temperatureDialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_temperature_settings, null, false)
        }
        if (popupFactory == null) {
            popupFactory = EFPopupWindowFactory(this)
        } else if (temperatureDialogView?.parent != null) {
            (temperatureDialogView!!.parent as LinearLayout).removeView(temperatureDialogView)
        }
        popupFactory?.let {
            it.setTitle(R.string.common_setting_temperature_unit)
                .setRightIcon(R.drawable.cp_icon_confirm_24_white)
                .setLeftIcon(IconType.Left.CANCEL)
                .setCustomView(temperatureDialogView!!)
                .showPopupWindow()
        }
        // Runs after showing so it overrides the white icon set above: gray when the pending
        // choice already equals the stored type.
        updateConfirmIcon(popupFactory)
        // Listeners are re-set on every opening and replace the earlier ones. Confirming an
        // unchanged choice does nothing and leaves the popup open.
        popupFactory?.getRightIconView()?.setOnClickListener {
            val lastTemType = TempCommonUtils.getTemperatureType()
            if (selectedUnit != lastTemType) {
                onTemperatureSelected(selectedUnit)
            }
        }

        // Example: stored type "1", tap the second row → selectedUnit "2", confirm icon turns
        // white, second option checked.
        temperatureDialogView?.findViewById<TextView>(R.id.tvUnitSetFirst)?.setOnClickListener {
            selectedUnit = "1"
            updateConfirmIcon(popupFactory)
            updateSelectionIcons(selectedUnit)
        }
        temperatureDialogView?.findViewById<TextView>(R.id.tvUnitSetSec)?.setOnClickListener {
            selectedUnit = "2"
            updateConfirmIcon(popupFactory)
            updateSelectionIcons(selectedUnit)
        }
    }

    /**
     * Dismissing keeps the popup window from outliving the activity, and clearing the view
     * releases the inflated layout.
     */
    override fun onDestroy() {
        if (popupFactory != null) {
            popupFactory!!.dismiss()
        }
        if (temperatureDialogView != null) {
            temperatureDialogView = null
        }
        super.onDestroy()
    }

    private fun updateConfirmIcon(eFPopupWindowFactory: EFPopupWindowFactory?) {
        // Re-read on every call, so the icon compares against the current stored type; e.g. stored
        // "2" and selected "2" → gray.
        val lastTemType = TempCommonUtils.getTemperatureType()
        if (selectedUnit == lastTemType) {
            eFPopupWindowFactory?.setRightIcon(R.drawable.cp_icon_confirm_24_gray)
        } else
            eFPopupWindowFactory?.setRightIcon(R.drawable.cp_icon_confirm_24_white)
    }

    override fun initViews() {
        isDisplayOnly = true
        binding.itemAbout.setOnClickListener {
            trackButtonClick("about")
            val intent = Intent(this, AboutActivity::class.java)
            startActivity(intent)
            trackMeEvent("me_about")
        }

        //网络诊断
        binding.itemNetworkDiagnosis.setOnClickListener {
            trackButtonClick("network")
            val intent = Intent(this, NetDiagnosisActivity::class.java)
            startActivity(intent)
            trackMeEvent("me_network_diagnosis")
        }
        // The app-details row is hidden in the China region. Elsewhere it opens the system details
        // page for this package through a "package:" URI.
        if (RegionUtils.isChinaRegion()) {
            binding.itemAppSettings.visibility = View.GONE
        } else {
            binding.itemAppSettings.visibility = View.VISIBLE
            binding.itemAppSettings.setOnClickListener {
                val intent = Intent()
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.parse("package:$packageName")
                startActivity(intent)
            }
        }


        binding.itemLanguage.setOnClickListener {
            trackButtonClick("language")
            LanguageChangeActivity.start(this)
        }

        binding.itemTemperature.setOnClickListener {
            // The flag is cleared before the fast-click check, so even a filtered tap switches
            // later fetch results to popup mode.
            isDisplayOnly = false
            trackButtonClick("temperature")
            if (fastClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            // Offline the popup opens from the stored type, and a null stored type opens nothing.
            // selectedUnit becomes "1" only for "1" and "2" for any other value, while the icons
            // get the raw stored value.
            if (NetworkUtils2.isConnected()) {
                showTemperatureDialog()
            } else {
                val lastTemType = TempCommonUtils.getTemperatureType()
                if (lastTemType != null) {
                    selectedUnit = if (lastTemType == "1") "1" else "2"
                    showTemperaturePopup()
                    updateSelectionIcons(lastTemType)
                }
            }
        }

        binding.titleBar
            .setTitle(getString(R.string.tab_profile_setting_name))
            .setOnBackClickListener {
                finish()
            }
            .build()


        // Initial fill of the row text. Online, the fetch runs with isDisplayOnly still true, so
        // no popup opens. Offline, a null or empty stored type leaves the row text unchanged.
        if (NetworkUtils2.isConnected()) {
            showTemperatureDialog()
        } else {
            val lastTemType = TempCommonUtils.getTemperatureType()
            if (!TextUtils.isEmpty(lastTemType)) {
                val unit = TempCommonUtils.getTemperatureUnitText(lastTemType)
                if (unit != null) {
                    binding.itemTemperature.setNextTitleText(unit)
                }
            }
        }
    }

}
