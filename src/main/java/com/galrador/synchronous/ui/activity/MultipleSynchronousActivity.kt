/*
 * The Wi-Fi setup of several devices, once their network is chosen (MultipleWifiSetUpActivity, through
 * DeviceNavigator.toWifiConfig: the devices as "data", the network as "ssid" and "password"). The
 * devices are set up one after the other, each as the single-device setup does it over its BLE link
 * (MultiConnectManager): it is sent the router with its password and the cloud's certification URL
 * (SyncCommandSender.setWifiConfig), its network module's reports are followed (router, MQTT secret,
 * MQTT server), then it is bound at the cloud (SynchronousViewModel.bindDevice) and stored. Each row
 * (MultipleSynchronousAdapter) shows its device running, done or failed, a failed one with its reason
 * in the error text and a retry; Continue, once every device is done, opens the success page.
 */
package com.galrador.synchronous.ui.activity

import android.os.Handler
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import bletask.BleCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.galrador.base.BaseLifeActivity
import com.galrador.common.bean.core.synchronous.MultipleDeviceSynchronousItemBean
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.databus.MultiConnectManager
import com.galrador.common.room.DeviceItemService
import com.galrador.common.service.ServiceLocator
import com.galrador.common.utils.EventBusUtil
import com.galrador.synchronous.R
import com.galrador.synchronous.adapter.MultipleSynchronousAdapter
import com.galrador.synchronous.bean.NetWorkStateBean
import com.galrador.synchronous.databinding.ActivityMultipleSynchronousBinding
import com.galrador.synchronous.ui.viewmodel.EthernetSynchronousViewModel
import com.galrador.synchronous.utils.SyncCommandSender
import config.ApiHost
import connect.DeviceConnectionListener
import device.DeviceNameUtils
import navigation.DeviceNavigator

/**
 * Rows run strictly one at a time. next() moves the first RUNNING row into current, and end()
 * cancels the timer, clears current and calls next() again, so each finished or failed device
 * hands over to the following one. Progress of the running device lives in viewModel.currentState.
 * sendWifi, onReport and the bind result move it from 2 (Wi-Fi sent) through 3 (acknowledged), 4
 * and 5 to 6 (binding). Every callback checks current and that state before acting, so stray
 * answers are dropped. One Handler timer guards each device: 10 s for the BLE connection, then 90
 * s from sending the Wi-Fi settings.
 */
@Route(path = DeviceNavigator.WIFI_CONFIG_PAGE)
class MultipleSynchronousActivity : BaseLifeActivity<ActivityMultipleSynchronousBinding, EthernetSynchronousViewModel>(), DeviceConnectionListener {
    private val adapter = MultipleSynchronousAdapter()
    private val handler = Handler(Looper.getMainLooper())
    private var ssid = ""
    private var password = ""
    /** The row being set up; null while none is. */
    private var current: MultipleDeviceSynchronousItemBean? = null
    /**
     * Fails whichever row is current. arm() replaces it, while end() and onDestroy() remove it, so
     * at most one is pending.
     */
    private val timeout = Runnable { fail(getString(R.string.error_paring_step2_title_ap_new_4)) }
    /**
     * Resolved when the activity object is created; it stores each device whose binding succeeds.
     */
    private val deviceItemService = ServiceLocator.get().getService(DeviceItemService.TAG) as DeviceItemService

    override fun createViewBinding(): ActivityMultipleSynchronousBinding =
        DataBindingUtil.inflate(layoutInflater, R.layout.activity_multiple_synchronous, null, false)

    override fun initView() {
        binding.rvDevice.layoutManager = LinearLayoutManager(this)
        binding.rvDevice.adapter = adapter
        // Only a FAILED row's retry acts. The row returns to RUNNING, and next() starts it at once
        // if nothing runs; otherwise end() reaches it later. Because next() scans in list order, a
        // retried row placed before others runs first.
        adapter.setOnItemChildClickListener { _, view, position ->
            val row = adapter.getItem(position)
            if (view.id == R.id.retry && row.state == FAILED) {
                binding.tvErrorMsg.text = ""
                update(row, RUNNING)
                next()
            }
        }
        // Stays off until end() finds every row DONE; with no devices end() never runs, so it
        // stays off.
        binding.btnContinue.isEnabled = false
        binding.btnContinue.setOnClickListener {
            val devices = adapter.data.map { it.device }
            EventBusUtil.notifyRefresh()
            // singleOrNull passes a device only when exactly one was set up. With two named A and
            // B, the page gets null and "A, B".
            SynchronousSuccessActivity.start(this, devices.singleOrNull(), devices.joinToString(", ") { name(it) })
            finish()
        }
    }

    override fun initData() {
        ssid = intent.getStringExtra("ssid") ?: ""
        password = intent.getStringExtra("password") ?: ""
        @Suppress("DEPRECATION")
        val devices = intent.getParcelableArrayExtra("data")?.filterIsInstance<DeviceListItemBean>() ?: emptyList()
        adapter.setList(devices.map { MultipleDeviceSynchronousItemBean(it, RUNNING) })
        MultiConnectManager.addConnectListener(this)
        viewModel.multiLiveData.observe(this) { frame ->
            if (frame.src.toInt() == 53 && frame.cmdSet.toInt() == 53 && frame.cmdId.toInt() == 32) onReport(viewModel.parseWifiState(frame.payload))
        }
        viewModel.bindResultLiveData.observe(this) { result ->
            val row = current ?: return@observe
            // Results count only at state 6, which onReport sets just before it calls bindDevice.
            if (viewModel.currentState != 6) return@observe
            if ("0" == result.code) {
                row.device.requestType = 4
                deviceItemService.insertData(row.device, System.currentTimeMillis())
                end(row, DONE)
            } else {
                fail(getString(R.string.error_paring_step3_title))
            }
        }
        next()
    }

    /** Sets up the first device still to run, unless one is running. */
    private fun next() {
        // One device at a time: a retry tapped while another runs waits until end() calls this
        // again.
        if (current != null) return
        val row = adapter.data.firstOrNull { it.state == RUNNING } ?: return
        current = row
        val device = row.device
        binding.tvDeviceName.text = name(device)
        binding.tvSn.text = String.format("%s:%s", getString(R.string.device_setting_help_center_sn), device.sn)
        binding.tvExplain.text = binding.tvStep1.text
        // Resets the shared state for this device; onDeviceConnected sends the Wi-Fi settings only
        // while currentState is 0.
        viewModel.initState()
        viewModel.initMultiLiveData(device.toSystemDeviceBean())
        // An existing link sends at once. Otherwise the 10 s timer covers connecting, and
        // onDeviceConnected sends.
        if (MultiConnectManager.isConnected(device.toBleDeviceItemBean())) {
            sendWifi(device)
        } else {
            arm(CONNECT_TIMEOUT_MS)
            MultiConnectManager.connect(device.toBleDeviceItemBean())
        }
    }

    private fun sendWifi(device: DeviceListItemBean) {
        viewModel.currentState = 2
        // Later steps do not re-arm this timer, so the acknowledgement, three reports and binding
        // must all finish within 90 s.
        arm(SETUP_TIMEOUT_MS)
        val url = ApiHost.getBaseUrl() + "/iot-auth/device/certification"
        SyncCommandSender.setWifiConfig(device.bleAddress, ssid, password, url, BleCallback.CommandResultCallback { _, packet ->
            runOnUiThread {
                // The answer may come off the main thread. It is dropped if this device is no
                // longer current or the state has left 2.
                if (current?.device !== device || viewModel.currentState != 2) return@runOnUiThread
                // Success only when the first payload byte is 0; a null packet or empty payload
                // counts as failure.
                if (packet != null && packet.payload.isNotEmpty() && packet.payload[0].toInt() == 0) {
                    viewModel.currentState = 3
                    binding.tvExplain.text = binding.tvStep2.text
                } else {
                    fail(getString(R.string.error_paring_step1_title))
                }
            }
        })
    }

    /** A report of the device's network module: stage (1 router, 2 MQTT secret, 3 MQTT server) and status (0 done). */
    private fun onReport(report: NetWorkStateBean) {
        // Reports count only once the Wi-Fi command is acknowledged (states 3 to 5) and only for
        // stages 1 to 3.
        if (current == null || viewModel.currentState !in 3..5 || report.type !in 1..3) return
        if (report.state != 0) {
            val title = if (report.type == 1) R.string.error_paring_step2_title_ap_new_1 else R.string.pairing_step_2_err_iot_connect_title
            // The status is appended: router status 5 gives the router error title followed by
            // "-5".
            fail(getString(title) + "-" + report.state)
        } else if (report.type == 1 && viewModel.currentState < 4) {
            viewModel.currentState = 4
        } else if (report.type == 2) {
            viewModel.currentState = 5
        } else if (report.type == 3 && viewModel.currentState == 5) {
            viewModel.currentState = 6
            binding.tvExplain.text = binding.tvStep3.text
            viewModel.bindDevice(current!!.device, ssid)
        }
    }

    override fun onDeviceConnected(connectType: Int, key: String) {
        runOnUiThread {
            val row = current ?: return@runOnUiThread
            if (key == row.device.bleAddress && viewModel.currentState == 0) sendWifi(row.device)
        }
    }

    override fun onDeviceDisconnected(connectType: Int, reason: Int, key: String) {
        runOnUiThread {
            val row = current ?: return@runOnUiThread
            // A lost link counts only before the acknowledgement; after it the 90 s timer still
            // bounds the device.
            if (key == row.device.bleAddress && viewModel.currentState < 3) fail(getString(R.string.error_paring_disconnect))
        }
    }

    private fun fail(reason: String) {
        // Does nothing when no device runs. The error text shows only the latest failure.
        val row = current ?: return
        binding.tvErrorMsg.text = String.format("%s: %s", name(row.device), reason)
        end(row, FAILED)
    }

    private fun end(row: MultipleDeviceSynchronousItemBean, state: Int) {
        // The timer is cancelled and current cleared before next(); otherwise the timeout could
        // hit the next device, and next() would return at once.
        handler.removeCallbacks(timeout)
        current = null
        viewModel.initState()
        update(row, state)
        binding.btnContinue.isEnabled = adapter.data.all { it.state == DONE }
        next()
    }

    private fun update(row: MultipleDeviceSynchronousItemBean, state: Int) {
        row.state = state
        adapter.notifyItemChanged(adapter.getItemPosition(row))
    }

    private fun arm(ms: Long) {
        // Removing first keeps a single timeout pending.
        handler.removeCallbacks(timeout)
        handler.postDelayed(timeout, ms)
    }

    /**
     * Falls back to the product's generic name when the device has none of its own.
     */
    private fun name(device: DeviceListItemBean): String =
        device.deviceName ?: DeviceNameUtils.getDeviceName(device.productType, device.model).toString()

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending timeout so fail() cannot run after destruction.
        handler.removeCallbacksAndMessages(null)
        MultiConnectManager.removeConnectListener(this)
    }

    companion object {
        private const val RUNNING = 0
        private const val DONE = 1
        private const val FAILED = 2
        private const val CONNECT_TIMEOUT_MS = 10_000L
        private const val SETUP_TIMEOUT_MS = 90_000L
    }
}
