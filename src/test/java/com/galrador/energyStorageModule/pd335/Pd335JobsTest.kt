/*
 * The PD335's jobs against the stand-in device on MQTT: the storm-warning screen
 * started with the Intent its caller sends, whose switch reaches the device, or, when the device's
 * time zone follows the phone, asks for the time-zone setting and sends nothing; the settings view
 * model as the settings screen drives it, with the device's packets handed to it
 * by its ConnectionObserver: a charge-limit change reaches the device as a ConfigWrite and the
 * device's report is the value read back; a reset waits while the device does not answer and
 * completes with the device reset and its dashboard data cleared at the cloud; the operate-mode
 * screen as the settings open it, whose mode and backup level reach the device (without
 * the device it closes); the smart-generator screen pairing the wireless generator the
 * device knows and turning its automatic start on.
 */
package com.galrador.energyStorageModule.pd335

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean
import com.galrador.energyStorageModule.EsmMqttLink
import com.galrador.energyStorageModule.pd335.device.parser.DeviceDataParser
import com.galrador.energyStorageModule.pd335.device.proto.Pd335Sys
import com.galrador.energyStorageModule.pd335.generator.GeneratorConnectStatus
import com.galrador.energyStorageModule.pd335.generator.SmartGeneratorActivity
import com.galrador.energyStorageModule.pd335.generator.SmartGeneratorViewModel
import com.galrador.energyStorageModule.pd335.view.GeneratorConnectView
import com.galrador.energyStorageModule.databinding.Mr330ModulePd335OperateModeBinding
import com.galrador.energyStorageModule.pd335.setting.PD335OperationModeSetActivity
import com.galrador.energyStorageModule.pd335.setting.PD335SettingViewModel
import com.galrador.energyStorageModule.pd335.setting.PD335StormWarningSetActivity
import com.galrador.energyStorageModule.pd335.setting.ResetResult
import com.galrador.energyStorageModule.yj751.base.ConnectionObserver
import com.galrador.iot.IotApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import packet.AutomationDataItem
import session.UserSession
import standin.ble.StandInBleDevice
import standin.device.DeviceCodec
import standin.device.DeviceCommand
import standin.device.Pd335DeviceCodec
import standin.device.StandInDevice

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class Pd335JobsTest {
    private val sn = "PD335JAB12345678"
    private lateinit var app: IotApplication
    private lateinit var link: EsmMqttLink
    private val device = StandInDevice(sn).apply {
        codec = Pd335DeviceCodec()
        state.putAll(Pd335DeviceCodec.FACTORY)
    }
    private var screen: ActivityController<PD335StormWarningSetActivity>? = null
    private var generatorScreen: ActivityController<SmartGeneratorActivity>? = null
    private var modeScreen: ActivityController<PD335OperationModeSetActivity>? = null

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        link = EsmMqttLink(app, device) { DeviceDataParser.clear(sn) }
    }

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        generatorScreen?.pause()?.stop()?.destroy()
        modeScreen?.pause()?.stop()?.destroy()
        UserSession.setDeviceData(null)
        link.close()
    }

    private fun bean() = DeviceListItemBean().apply {
        sn = this@Pd335JobsTest.sn
        bleAddress = "AA:BB:CC:DD:03:35"
        productType = 83
        deviceName = "Cabin PD335"
        requestType = 4
        online = 1
        isShareDevice = 0
    }

    /** The storm-warning screen as the settings screen opens it (PD335StormWarningSetActivity.start). */
    private fun openStormWarning(enabled: Boolean): PD335StormWarningSetActivity {
        val intent = Intent(app, PD335StormWarningSetActivity::class.java)
            .putExtra("data", bean()).putExtra("inStormTime", 0L).putExtra("isStormEnable", enabled)
        screen = Robolectric.buildActivity(PD335StormWarningSetActivity::class.java, intent).setup()
        return screen!!.get()
    }

    /** The screen's view model, with the device's packets handed to it as the settings screen's observer does. */
    private fun linkedViewModel(activity: PD335StormWarningSetActivity): PD335SettingViewModel {
        val vm = ViewModelProvider(activity)[PD335SettingViewModel::class.java]
        val observer = object : ConnectionObserver(BleDeviceItemBean(sn, "AA:BB:CC:DD:03:35", 1), activity, "test", 4) {
            override fun onDataReceived(type: Int, datas: MutableList<AutomationDataItem>) {
                vm.handleResetAck(type, datas)
            }
        }
        observer.observe(activity)
        vm.startSettingTask()
        assertTrue(StandInBleDevice.runUntil { DeviceDataParser.hasReport(sn) })
        return vm
    }

    /** The smart-generator screen, started as its caller starts it, with the device knowing generator GEN0042, not yet linked. */
    private fun openGenerator(): SmartGeneratorActivity {
        device.state["wireless_gen_device_id"] = "GEN0042"
        device.state["wireless_gen_connected"] = false
        UserSession.setDeviceData(bean())
        val intent = Intent(app, SmartGeneratorActivity::class.java).putExtra("data", bean())
        generatorScreen = Robolectric.buildActivity(SmartGeneratorActivity::class.java, intent).setup()
        return generatorScreen!!.get()
    }

    private fun written(): Pd335Sys.ConfigWrite =
        Pd335Sys.ConfigWrite.parseFrom(device.commands.last { it.key == Pd335DeviceCodec.WRITE }.body as ByteArray)

    @Test
    fun stormWarningSwitchReachesTheDevice() {
        val activity = openStormWarning(false)
        val switch = activity.findViewById<com.galrador.button.SwitchButton>(com.galrador.energyStorageModule.R.id.switchStormWarning)
        switch.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(switch.isChecked)
        assertTrue(StandInBleDevice.runUntil { device.state["storm_pattern_enable"] == true })
        assertTrue(written().stormPatternEnable)
    }

    @Test
    fun stormWarningAsksForTheTimeZoneWhenTheDeviceFollowsThePhone() {
        device.state["timezone_set_type"] = 1
        val activity = openStormWarning(false)
        linkedViewModel(activity)
        val switch = activity.findViewById<com.galrador.button.SwitchButton>(com.galrador.energyStorageModule.R.id.switchStormWarning)
        switch.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(switch.isChecked)
        assertNotNull(ShadowAlertDialog.getLatestDialog())
        StandInBleDevice.runUntil(300) { false }
        assertTrue(device.commands.none { it.key == Pd335DeviceCodec.WRITE })
        assertEquals(false, device.state["storm_pattern_enable"] ?: false)
    }

    @Test
    fun chargeLimitReachesTheDeviceAndItsReportIsTheValueShown() {
        val vm = linkedViewModel(openStormWarning(false))
        assertEquals("0%-100%", vm.getChargeLimitRange())

        vm.setChargeUpLimit(80)

        assertTrue(StandInBleDevice.runUntil { device.state["charge_up_limit"] == 80 })
        val write = written()
        assertEquals(80, write.chargeUpLimit)
        assertEquals(20, write.backupSoc)
        // Past the setter's cache, the value is what the device reported.
        CacheSettingUtils.clearAll()
        assertTrue(StandInBleDevice.runUntil { vm.getChargeLimitRange() == "0%-80%" })
        val row = vm.getSettingItems().value!!.first { it.itemTag == "charge_discharge_level" }
        assertEquals("0%-80%", row.itemExtendText)
    }

    @Test
    fun resetWaitsWhileTheDeviceDoesNotAnswerThenCompletes() {
        val activity = openStormWarning(false)
        val vm = linkedViewModel(activity)
        // The settings screen watches the combined result.
        vm.getResetEnabled().observe(activity) {}
        vm.setChargeUpLimit(70)
        assertTrue(StandInBleDevice.runUntil { device.state["charge_up_limit"] == 70 })

        device.answering = false
        vm.resetDevice()
        vm.clearDashboard()
        StandInBleDevice.runUntil(1500) { false }
        assertEquals(Pd335DeviceCodec.RESET, device.commands.last().key)
        assertEquals(ResetResult.DOING, vm.getResetResult().value)
        assertNull(vm.getResetEnabled().value)

        device.answering = true
        vm.resetDevice()
        assertTrue(StandInBleDevice.runUntil { vm.getResetEnabled().value == true })
        assertEquals(100, device.state["charge_up_limit"])
        assertTrue(link.cloud.requests().any { it.path.endsWith("device/data/clear") && it.body.contains(sn) })
    }

    @Test
    fun operateModeAndBackupLevelPickedInTheScreenReachTheDevice() {
        // Without the device the screen closes.
        val lost = Robolectric.buildActivity(PD335OperationModeSetActivity::class.java,
            Intent(app, PD335OperationModeSetActivity::class.java)).setup().get()
        assertTrue(lost.isFinishing)

        val page = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PD335OperationModeSetActivity.start(page, bean(), 0, "UTC", 1, 10, 90, 20)
        modeScreen = Robolectric.buildActivity(PD335OperationModeSetActivity::class.java, shadowOf(page).nextStartedActivity).setup()
        val activity = modeScreen!!.get()
        val binding = Mr330ModulePd335OperateModeBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        assertTrue(binding.rbSelfPowered.isChecked)
        assertEquals(activity.getString(com.galrador.energyStorageModule.R.string.yj_device_operate_mode_backup_reserve) + "20%", binding.tvBackupSoc.text.toString())

        binding.rbTou.performClick()
        binding.sbBackupSoc.progress = 25
        binding.btnSave.performClick()

        assertTrue(activity.isFinishing)
        assertTrue(StandInBleDevice.runUntil { device.state["ups_ac_prior"] == true && device.state["backup_soc"] == 35 })
        assertEquals(false, device.state["ups_apply"] ?: false)
    }

    @Test
    fun smartGeneratorPairsTheWirelessGeneratorAndStartsItAutomatically() {
        val activity = openGenerator()
        val connectView = activity.findViewById<GeneratorConnectView>(com.galrador.energyStorageModule.R.id.connectView)
        val switchAuto = activity.findViewById<com.galrador.button.SwitchButton>(com.galrador.energyStorageModule.R.id.switchAuto)
        val looper = shadowOf(Looper.getMainLooper())
        // The device's report names the generator it knows: the screen asks the device to link it.
        assertTrue(StandInBleDevice.runUntil { looper.idle(); connectView.getStatus() == GeneratorConnectStatus.SUCCESS })
        assertEquals("GEN0042", written().wirelessGenDeviceId)
        assertEquals(true, device.state["wireless_gen_connected"])

        switchAuto.performClick()
        assertTrue(StandInBleDevice.runUntil { device.state["wireless_gen_auto"] == true })
        assertTrue(StandInBleDevice.runUntil { looper.idle(); switchAuto.isChecked })
    }

    @Test
    fun aRoutineReportWhileTheGeneratorPairsLeavesThePairingWaiting() {
        // The device takes the pairing and answers it only once the generator has paired.
        val codec = Pd335DeviceCodec()
        device.codec = object : DeviceCodec {
            override fun decode(command: DeviceCommand) = if (command.key == Pd335DeviceCodec.WRITE) emptyMap() else codec.decode(command)
            override fun encode(command: DeviceCommand, state: Map<String, Any?>) = if (command.key == Pd335DeviceCodec.WRITE) null else codec.encode(command, state)
        }
        val activity = openGenerator()
        val connectView = activity.findViewById<GeneratorConnectView>(com.galrador.energyStorageModule.R.id.connectView)
        val vm = ViewModelProvider(activity)[SmartGeneratorViewModel::class.java]
        val looper = shadowOf(Looper.getMainLooper())
        assertTrue(StandInBleDevice.runUntil { looper.idle(); device.commands.any { it.key == Pd335DeviceCodec.WRITE } })
        // A routine report, the generator still unpaired, arrives while it pairs.
        device.state["soc"] = 60f
        vm.loadData()
        assertTrue(StandInBleDevice.runUntil { looper.idle(); DeviceDataParser.getReport(sn).soc == 60f })
        looper.idle()
        assertEquals(GeneratorConnectStatus.LOADING, connectView.getStatus())
        // The generator has paired: the next report says so.
        device.state["wireless_gen_connected"] = true
        vm.loadData()
        assertTrue(StandInBleDevice.runUntil { looper.idle(); connectView.getStatus() == GeneratorConnectStatus.SUCCESS })
    }

    @Test
    fun authFailureMessageOpensTheResetPopupWithTheProductsPicture() {
        val activity = openGenerator()
        val connectView = activity.findViewById<GeneratorConnectView>(com.galrador.energyStorageModule.R.id.connectView)
        val looper = shadowOf(Looper.getMainLooper())
        assertTrue(StandInBleDevice.runUntil { looper.idle(); connectView.getStatus() == GeneratorConnectStatus.SUCCESS })
        // The generator refuses the pairing: the card shows the failure's message, which the user taps.
        ViewModelProvider(activity)[SmartGeneratorViewModel::class.java].connectStatus.value = GeneratorConnectStatus.BLE_AUTH_FAIL
        val message = ArrayList<android.view.View>()
        connectView.findViewsWithText(message, activity.getString(com.galrador.energyStorageModule.R.string.device_setting_sg_ble_connect_status_ble_connect_pop_up_reset_title), android.view.View.FIND_VIEWS_WITH_TEXT)
        message.single().performClick()
        looper.idle()

        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        val image = popup.contentView.findViewById<android.widget.ImageView>(com.galrador.energyStorageModule.R.id.ivReset)
        assertEquals(com.galrador.energyStorageModule.R.drawable.mr330_module_pd335_generator_reset, shadowOf(image.drawable).createdFromResId)
    }
}
