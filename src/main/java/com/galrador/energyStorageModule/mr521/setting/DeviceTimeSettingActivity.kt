/*
 * Shows five device auto-timeout settings: system, screen, AC, DC and Bluetooth. It re-reads them
 * from the ViewModel every three seconds through a self-rescheduling message on a main-thread
 * Handler. Tapping an item opens one shared list popup, filled with that setting's options and its
 * current choice checked. Choosing a different value writes it through the ViewModel and refreshes
 * the items at once, without waiting for the next tick. A tip is shown only while the device is
 * online and the ViewModel supplies tip text.
 */
package com.galrador.energyStorageModule.mr521.setting

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.galrador.base.BaseLifeActivity
import com.galrador.common.bean.device.common.ListItemBean
import com.galrador.common.view.popup.CommonSettingListPopup
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.databinding.Mr521ActDeviceTimeSettingBinding
import com.gyf.immersionbar.ImmersionBar
import razerdp.basepopup.BasePopupWindow
import session.UserSession

class DeviceTimeSettingActivity :
    BaseLifeActivity<Mr521ActDeviceTimeSettingBinding, DeviceTimeSettingViewModel>(),
    Handler.Callback {

    companion object {
        const val MSG_REFRESH = 1
        /**
         * The delay between refreshes. Each MSG_REFRESH schedules the next one this far ahead.
         */
        const val REFRESH_INTERVAL_MS = 3000L

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, DeviceTimeSettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Uses the main looper with this activity as the callback, so refreshItems always runs on the
     * UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper(), this)

    /**
     * One popup is shared by all five settings. Each show method replaces its items, listener,
     * title and description before showing it.
     */
    private val commonPopup: CommonSettingListPopup by lazy {
        CommonSettingListPopup(this).apply { setPopupGravity(80) }
    }

    override fun createBinding(): Mr521ActDeviceTimeSettingBinding {
        return Mr521ActDeviceTimeSettingBinding.inflate(layoutInflater)
    }

    override fun initView() {
        ImmersionBar.with(this).init()

        binding.titleBar.showBack()
            .setTitle(R.string.device_setting_general_auto_timeout)
            .setOnBackClickListener { finish() }

        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.systemTimeoutItem.setOnClickListener { showSystemTimeoutPopup() }
        binding.screenTimeoutItem.setOnClickListener { showScreenTimeoutPopup() }
        binding.acTimeoutItem.setOnClickListener { showAcTimeoutPopup() }
        binding.dcTimeoutItem.setOnClickListener { showDcTimeoutPopup() }
        binding.bluetoothTimeoutItem.setOnClickListener { showBluetoothTimeoutPopup() }

        // Marks the shared popup as dismissed whenever it closes, whichever setting opened it.
        commonPopup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                commonPopup.setDismissed(true)
            }
        })
    }

    override fun initData() {
        super.initData()
        // Starts the refresh loop. The first refresh runs as soon as the message is handled, and
        // handleMessage schedules every refresh after that.
        handler.sendEmptyMessage(MSG_REFRESH)
    }

    // refreshes the items and schedules the next refresh
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == MSG_REFRESH) {
            refreshItems()
            // Scheduled only after the refresh has run, so the interval is measured from the end
            // of each refresh.
            handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_INTERVAL_MS)
        }
        return false
    }

    /**
     * Every item shows the same online state. Screen timeout uses its own formatter, and Bluetooth
     * text comes from the ViewModel already formatted.
     */
    fun refreshItems() {
        val deviceOnline = UserSession.getInstance().isDeviceOnline()

        binding.systemTimeoutItem
            .setValueText(viewModel.formatTimeout(viewModel.getSystemTimeout()))
            .setConnectState(deviceOnline)

        binding.dcTimeoutItem
            .setValueText(viewModel.formatTimeout(viewModel.getDcTimeout()))
            .setConnectState(deviceOnline)

        binding.acTimeoutItem
            .setValueText(viewModel.formatTimeout(viewModel.getAcTimeout()))
            .setConnectState(deviceOnline)

        binding.screenTimeoutItem
            .setValueText(viewModel.formatScreenTimeout(viewModel.getScreenTimeout()))
            .setConnectState(deviceOnline)

        binding.bluetoothTimeoutItem
            .setValueText(viewModel.getBluetoothTimeoutText())
            .setConnectState(deviceOnline)

        // When offline, the tip is hidden whatever the ViewModel would return.
        if (!deviceOnline) {
            binding.tipView.setVisibility(View.GONE)
            return
        }

        val tip = viewModel.getTipContent()
        if (tip != null) {
            binding.tipView.setTipContent(tip)
            binding.tipView.setVisibility(View.VISIBLE)
        } else {
            binding.tipView.setVisibility(View.GONE)
        }
    }

    fun showSystemTimeoutPopup() {
        updateListChecks(viewModel.getTimeoutOptions(), viewModel.getSystemTimeout())

        // itemValue is a string, so the current int is compared as text. Choosing the value that
        // is already set does nothing.
        commonPopup.setOnItemSelectListener { item, _ ->
            if (item.itemValue != viewModel.getSystemTimeout().toString()) {
                val newValue = item.itemValue
                viewModel.setSystemTimeout(newValue)
                refreshItems()
            }
        }

        commonPopup.setTitle(getString(R.string.device_setting_standby_system_title))
        commonPopup.setDescription(R.string.device_setting_general_auto_timeout_unit_description)
        commonPopup.showPopupWindow()
    }

    fun showDcTimeoutPopup() {
        updateListChecks(viewModel.getTimeoutOptions(), viewModel.getDcTimeout())

        commonPopup.setOnItemSelectListener { item, _ ->
            if (item.itemValue != viewModel.getDcTimeout().toString()) {
                val newValue = item.itemValue
                viewModel.setDcTimeout(newValue)
                refreshItems()
            }
        }

        commonPopup.setTitle(getString(R.string.device_setting_standby_dc_title))
        commonPopup.setDescription(R.string.setting_12v_dc_timeout_note)
        commonPopup.showPopupWindow()
    }

    fun showBluetoothTimeoutPopup() {
        // Bluetooth uses its own option list instead of the shared timeout options used by system,
        // AC and DC.
        updateListChecks(viewModel.getBluetoothTimeoutOptions(), viewModel.getBluetoothTimeout())

        commonPopup.setOnItemSelectListener { item, _ ->
            if (item.itemValue != viewModel.getBluetoothTimeout().toString()) {
                val newValue = item.itemValue
                viewModel.setBluetoothTimeout(newValue)
                refreshItems()
            }
        }

        commonPopup.setTitle(getString(R.string.device_setting_general_auto_timeout_bluetooth))
        commonPopup.setDescription(R.string.device_setting_general_auto_timeout_bluetooth_description)
        commonPopup.showPopupWindow()
    }

    fun showAcTimeoutPopup() {
        updateListChecks(viewModel.getTimeoutOptions(), viewModel.getAcTimeout())

        commonPopup.setOnItemSelectListener { item, _ ->
            if (item.itemValue != viewModel.getAcTimeout().toString()) {
                val newValue = item.itemValue
                viewModel.setAcTimeout(newValue)
                refreshItems()
            }
        }

        commonPopup.setTitle(getString(R.string.device_setting_standby_ac_title))
        commonPopup.setDescription(R.string.setting_ac_timeout_note)
        commonPopup.showPopupWindow()
    }

    fun showScreenTimeoutPopup() {
        // Screen timeout also has its own option list.
        updateListChecks(viewModel.getScreenTimeoutOptions(), viewModel.getScreenTimeout())

        commonPopup.setOnItemSelectListener { item, _ ->
            if (item.itemValue != viewModel.getScreenTimeout().toString()) {
                val newValue = item.itemValue
                viewModel.setScreenTimeout(newValue)
                refreshItems()
            }
        }

        commonPopup.setTitle(getString(R.string.device_setting_standby_screen_title))
        commonPopup.setDescription(R.string.setting_screen_timeout_note)
        commonPopup.showPopupWindow()
    }

    /**
     * Checks each item whose itemValue equals currentValue written as text. For example, 30 checks
     * the item "30" and unchecks the rest. If no item matches, none is checked. The same list
     * objects are changed in place and then handed to the popup.
     */
    fun updateListChecks(items: List<ListItemBean>, currentValue: Int) {
        for (item in items) {
            val checked = currentValue.toString() == item.itemValue
            item.setChecked(checked)
        }
        commonPopup.setItems(items)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeMessages(MSG_REFRESH)
        // Closes the popup if it is still open when the activity is destroyed.
        if (commonPopup.isShowing()) {
            commonPopup.dismiss()
        }
    }
}
