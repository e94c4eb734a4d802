/*
 * Runs the notification settings screen. Three category switches (system, second, device) are
 * saved together through the view model, and the customer-service switch is kept only in SpUtils.
 * A user toggle is tracked and then gated on notification permission: without permission the
 * switch is reset and a dialog offers to request it. Each onResume re-reads the permission and
 * reconciles all switches. Network callbacks enable or disable the three category switches. A
 * failed save reloads the stored config so the switches snap back. The network listener is
 * registered in initView and removed in onDestroy.
 */
package com.galrador.ui.activity

import android.view.View
import android.widget.CompoundButton
import config.AppConfig
import permission.PermissionUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.FastClickFilter
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.SpUtils
import com.galrador.bean.NotifiMessageConfigBean
import com.galrador.common.tracking.EFEventTrackManager
import com.galrador.common.utils.NetworkBroadcastReceiver
import com.galrador.common.utils.NetworkUtils2
import com.galrador.dialog.CommonDialog
import com.galrador.dp2px
import com.galrador.ui.viewmodel.NotificationSettingViewModel
import com.galrador.updateTouchArea
import com.galrador.usermoudle.R
import com.galrador.usermoudle.databinding.ActivityNotificationSettingBinding
import com.galrador.widget.SettingFrameLayout

class NotificationSettingActivity: BaseLifeActivity<ActivityNotificationSettingBinding, NotificationSettingViewModel>(), NetworkBroadcastReceiver.NetworkStateListener {
    private val fastClickFilter: FastClickFilter by lazy { FastClickFilter() }

    /**
     * Set on the three SettingFrameLayout wrappers; it only shows the network-anomaly toast when
     * offline and does nothing when connected.
     */
    private val networkAnomalyCallback = object : SettingFrameLayout.Callback {
        override fun onCallback() {
            if (!NetworkUtils2.isConnected()) {
                ToastUtils.showShort(R.string.common_network_anomaly)
            }
        }
    }

    private val checkedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if (buttonView.isPressed) {
            if (buttonView.id == R.id.cbSystem) {
                trackSwitchEvent("push_system", isChecked)
            }
            if (buttonView.id == R.id.cbSecond) {
                trackSwitchEvent("push_activity", isChecked)
            }
            if (buttonView.id == R.id.cbDevice) {
                trackSwitchEvent("push_device", isChecked)
            }
            // Tracking above runs before this check, so a toggle that gets reset is still tracked
            // with the value the user chose.
            if (!PermissionUtils.isGranted(this@NotificationSettingActivity, "android.permission.NOTIFICATION_SERVICE")) { // 权限未打开时，提示去系统设置开启
                // On a fast click the switch is reset and the listener returns here, before the
                // dialog is shown.
                if (fastClickFilter.isFastClick()) {
                    buttonView.isChecked = !isChecked
                    return@OnCheckedChangeListener
                }
                showPermissionDialog()
                buttonView.isChecked = !isChecked
            } else {
                // All three current states are sent as one bean in the order system, second,
                // device, the same order the observer maps back from systemNotifySwitch,
                // activityNotifySwitch and deviceNotifySwitch.
                viewModel.saveNotifyConfig(
                    NotifiMessageConfigBean(
                        bindingv.cbSystem.isChecked,
                        bindingv.cbSecond.isChecked,
                        bindingv.cbDevice.isChecked
                    )
                )
            }
        }
    }

    /**
     * Permission state seen at the last check, used by refreshPermissionState to tell whether the
     * permission changed since then.
     */
    private var permissionGranted = false

    // 跟踪按钮点击
    private fun trackButtonClick(buttonName: String) {
        val eventMap = hashMapOf<String, Any>(
            "button_name" to buttonName
        )
        EFEventTrackManager.getInstance().trackEvent("notification_settings", eventMap)
    }

    override fun initView() {
        setContentView(bindingv.root)
        bindingv.toolbar.builder().setTitle(getString(R.string.notification_settings)).setOnBackClickListener {
            trackButtonClick("back")
            finish()
        }
        // The device setting row is hidden when AppConfig.isJt303() is true and shown otherwise.
        if (AppConfig.isJt303()) {
            bindingv.llDeviceSetting.visibility = View.GONE
        } else {
            bindingv.llDeviceSetting.visibility = View.VISIBLE
        }
        bindingv.llNotificationPermission.setOnClickListener {
            trackButtonClick("new_notice")
            requestNotificationPermission()
        }
        NetworkBroadcastReceiver.getInstance().registerNetworkStatusListener(this)
    }

    override fun initData() {
        super.initData()
        if (AppConfig.isJt303()) {
            bindingv.tvTitleSecond.setText(R.string.jt303_news)
            bindingv.tvContentSecond.setText(R.string.jt303_message_news_note)
        }
        // Listeners are attached before the observers start setting isChecked. The isPressed
        // filter keeps those programmatic updates from saving.
        initViews()
        initObservers()
    }

    override fun inflateBinding(): ActivityNotificationSettingBinding {
        return ActivityNotificationSettingBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        bindingv.cbSystem.updateTouchArea(dp2px(16))
        bindingv.cbSecond.updateTouchArea(dp2px(16))
        bindingv.cbDevice.updateTouchArea(dp2px(16))

        bindingv.cbSystem.setOnCheckedChangeListener(checkedListener)
        bindingv.cbSecond.setOnCheckedChangeListener(checkedListener)
        bindingv.cbDevice.setOnCheckedChangeListener(checkedListener)
        // Uses a click listener, so isChecked already holds the new value here. Its state is
        // stored only under the SpUtils key, never through the view model.
        bindingv.cbCustomService.setOnClickListener {
            if (!PermissionUtils.isGranted(this, "android.permission.NOTIFICATION_SERVICE")) { // 权限未打开时，提示去系统设置开启
                // Without permission the switch is forced off rather than flipped back.
                bindingv.cbCustomService.isChecked = false
                if (!fastClickFilter.isFastClick()) {
                    showPermissionDialog()
                }
            } else {
                val isChecked = bindingv.cbCustomService.isChecked
                SpUtils.getInstance().put("NOTIFY_SETTING_CUSTOMER_SERVICE_SETTING", isChecked)
            }
            // Runs after the permission branch, so the tracked result is the final state, for
            // example false when the switch was just forced off.
            trackSwitchEvent("push_customer_service", bindingv.cbCustomService.isChecked)
        }
        // Only the starting offline state is handled here; later changes arrive through
        // onDisconnected and onNetworkConnected.
        if (!NetworkUtils2.isConnected()) {
            setSwitchesEnabled(false)
        }
        bindingv.sflSystem.setCallback(networkAnomalyCallback)
        bindingv.sflSelected.setCallback(networkAnomalyCallback)
        bindingv.sflDevice.setCallback(networkAnomalyCallback)
    }

    fun setSwitchesEnabled(enable: Boolean) {
        bindingv.cbSystem.isEnabled = enable
        bindingv.cbSecond.isEnabled = enable
        bindingv.cbDevice.isEnabled = enable
    }

    private fun initObservers() {
        // Seeds the baseline that refreshPermissionState compares against.
        permissionGranted = PermissionUtils.isGranted(this@NotificationSettingActivity, "android.permission.NOTIFICATION_SERVICE")
        viewModel.getNotifyConfigLiveData().observe(this) {
            if (it != null) {
                bindingv.cbSystem.isChecked = it.systemNotifySwitch
                bindingv.cbSecond.isChecked = it.activityNotifySwitch
                bindingv.cbDevice.isChecked = it.deviceNotifySwitch
            }
        }
        viewModel.getSaveResultLiveData().observe(this) {
            // A false result means the save failed; reloading the stored config resets the
            // switches through the observer above.
            if (!it) {
                // 这里表示保存失败了。
                LogUtils.log(logTag, "保存开关状态失败，重新拉取已存储状态并复位本地设置。")
                viewModel.loadNotifyConfig()
            }
        }
    }

    fun showPermissionDialog() {
        CommonDialog.Builder(this).setTitle(getString(R.string.notification_permission_turn_on))
            .setMessage(R.string.notification_permission_turn_on_text)
            .setPositiveButton(R.string.notification_permission_to_set) {
                requestNotificationPermission()
                it.dismiss()
            }
            .setNegativeButton(R.string.button_cancel) {
                it.dismiss()
            }.create().show()
    }

    /**
     * Example: permission was off, and the user grants it in system settings and returns. The new
     * state is true and permissionChanged is true, so the label shows on, the config reloads, and
     * customer service is forced on and persisted. If the permission is unchanged, the stored
     * SpUtils value is used, defaulting to true.
     */
    fun refreshPermissionState() {
        val isNewPermissionState = PermissionUtils.isGranted(this, "android.permission.NOTIFICATION_SERVICE")
        val permissionChanged = permissionGranted != isNewPermissionState
        if (PermissionUtils.isGranted(this, "android.permission.NOTIFICATION_SERVICE")) {
            bindingv.tvNotificationPermissionState.text = getString(R.string.notification_permission_on)
            viewModel.loadNotifyConfig()
            if (permissionChanged) {
                bindingv.cbCustomService.isChecked = true
                SpUtils.getInstance().put("NOTIFY_SETTING_CUSTOMER_SERVICE_SETTING", true)
            }
        } else {
            bindingv.tvNotificationPermissionState.text =
                getString(R.string.notification_permission_to_set)
            // These resets only change the UI. They are not pressed, so the checked listener does
            // not save them.
            bindingv.cbSystem.isChecked = false
            bindingv.cbSecond.isChecked = false
            bindingv.cbDevice.isChecked = false
            if (permissionChanged) {
                bindingv.cbCustomService.isChecked = false
                SpUtils.getInstance().put("NOTIFY_SETTING_CUSTOMER_SERVICE_SETTING", false)
            }
        }
        // Customer service is re-read from storage only when the permission did not change. On a
        // change, the forced value above wins.
        if (!permissionChanged) {
            val customServiceSwtich = SpUtils.getInstance()
                .getBoolean("NOTIFY_SETTING_CUSTOMER_SERVICE_SETTING", true)
            bindingv.cbCustomService.isChecked = customServiceSwtich
        }
        // Updated last so the comparison above uses the state from before this call.
        permissionGranted = isNewPermissionState
    }

    fun requestNotificationPermission() {
        PermissionUtils.requestPermission(this, "android.permission.NOTIFICATION_SERVICE")
    }

    // 跟踪开关变化
    fun trackSwitchEvent(buttonName: String, result: Boolean) {
        val eventMap = hashMapOf<String, Any>(
            "button_name" to buttonName,
            "result" to result
        )
        EFEventTrackManager.getInstance().trackEvent("notification_settings", eventMap)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here picks up permission changes made in system settings while this screen
        // was paused.
        refreshPermissionState()
        EFEventTrackManager.getInstance().onPageStart("notification_settings", null)
    }

    override fun onPause() {
        super.onPause()
        EFEventTrackManager.getInstance().onPageEnd("notification_settings")
    }

    override fun onDisconnected() {
        // Only the three category switches depend on the network; the customer-service switch
        // stays enabled because it is stored locally.
        setSwitchesEnabled(false)
    }

    override fun onNetworkConnected(networkType: NetworkUtils.NetworkType?) {
        setSwitchesEnabled(true)
    }

    override fun onDestroy() {
        // Removes the listener registered in initView so the receiver no longer calls back into a
        // destroyed activity.
        NetworkBroadcastReceiver.getInstance().unregisterListener(this)
        super.onDestroy()
    }
}
