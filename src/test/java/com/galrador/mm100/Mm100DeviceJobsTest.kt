/*
 * The MM100's input, settings, lab and system jobs through their view models as their pages call them
 * (the pages are not in the tree), against the stand-in MM100: what it reports fills the rows, a
 * setting reaches it over the link the session names and comes back in its report, and what a
 * page checks before sending (a standby time that is not a number) sends nothing. The input page's
 * day total and the settings page's cloud actions go to the cloud stand-in.
 */
package com.galrador.mm100

import com.galrador.base.utils.SpUtils
import com.galrador.iot.IotApplication
import com.galrador.mm100.input.MM100InputViewModel
import com.galrador.mm100.setting.MM100LabFeatureViewModel
import com.galrador.mm100.setting.MM100SettingViewModel
import com.galrador.mm100.system.MM100SystemViewModel
import com.galrador.stub.iotcloud.IotCloudServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import protocol.Mm100CommandSender
import protocol.Mm100ControllerProxy
import repository.DeviceDataRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class Mm100DeviceJobsTest {
    private val hosts = Mm100Hosts()
    /**
     * Only the tests that need the cloud start it, and it stays null in the others, which is why
     * tearDown stops it with a safe call.
     */
    private var cloud: IotCloudServer? = null

    @After
    fun tearDown() {
        hosts.close()
        cloud?.stop()
    }

    /**
     * Reads the app's record for this SN afresh on each call, so a waiting condition sees a field
     * as soon as a report fills it.
     */
    private fun data() = DeviceDataRepository.getInstance().getDevice(hosts.sn)

    @Suppress("UNCHECKED_CAST")
    private fun deviceValue(vararg path: String): Any? =
        path.fold(hosts.device.state as Any?) { node, key -> (node as? Map<String, Any?>)?.get(key) }

    @Test
    fun inputRowsFollowTheDeviceAndTheAcSwitchReachesIt() {
        // inWatt 1200 and inVol 230000 are what the AC row later shows as 1.2 kW and 230.0V, and
        // acChgDisable 0 makes that row start switched on.
        hosts.device.state["icHighData"] = mapOf("inWatt" to 1200, "inVol" to 230000, "inCur" to 5200,
            "appToICCfg" to mapOf("acChgDisable" to 0))
        hosts.device.state["bbcInData"] = mapOf("chargePause" to 0, "dcInputWatt" to 300, "inHwType" to 0)
        hosts.device.state["bbcOutData"] = mapOf("cableConnet" to 0)
        hosts.device.state["sccData"] = mapOf("pv1InWatt" to 0, "pv2InWatt" to 0)
        // The device is reached over MQTT (request type 4), and the returned item is what the view
        // model is given.
        val item = hosts.openSession(requestType = 4)
        hosts.connectMqtt()
        cloud = IotCloudServer().start().also { SpUtils.getInstance().put("service_host", it.baseUrl()) }
        // Formatted like the records' time prefix, so the 08:00 and 09:00 records count as today
        // and the 2000-01-01 one does not: 900 + 600 = 1500 Wh, shown below as 1.5 kWh, with the
        // 5000 left out.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        cloud!!.store().put("mm100.energy.${hosts.sn}", listOf(
            mapOf("time" to "$today 08:00:00", "inputWh" to 900), mapOf("time" to "$today 09:00:00", "inputWh" to 600),
            mapOf("time" to "2000-01-01 08:00:00", "inputWh" to 5000)))

        val vm = MM100InputViewModel(hosts.app)
        vm.setDeviceItem(item)
        vm.buildInputItems()
        // Asks the device for its report; the rows are rebuilt only after the wait, once the
        // repository holds icHighData and bbcOutData.
        Mm100ControllerProxy.getInstance().refreshData()
        assertTrue(Mm100Hosts.runUntil { data().icHighData != null && data().bbcOutData != null })
        vm.refreshInputItems()
        // Position 4 is the AC row, as its itemId confirms, and toggleInputSwitch is given that
        // same position.
        val ac = vm.inputItemsLiveData.value!![4]
        assertEquals("item_ac", ac.itemId)
        assertTrue(ac.isOpen)
        assertEquals("1.2" to "kW", ac.itemPower to ac.itemPowerUnit)
        assertEquals("230.0V", ac.itemVol)

        vm.toggleInputSwitch(ac, 4)
        assertTrue(Mm100Hosts.runUntil { data().icHighData.appToICCfg.acChgDisable.toInt() == 1 })
        assertEquals(1L, deviceValue("icHighData", "appToICCfg", "acChgDisable"))
        // The rows are rebuilt from the repository after the device's new value has come back, and
        // the AC row then reads closed.
        vm.refreshInputItems()
        assertFalse(vm.inputItemsLiveData.value!![4].isOpen)
        // the 48 V row has no switch command: nothing is sent
        val sent = hosts.device.commands.size
        vm.toggleInputSwitch(vm.inputItemsLiveData.value!![5], 5)
        // Because the condition never holds, runUntil only lets 500 ms pass, which gives a stray
        // command time to reach the device before the count is compared.
        Mm100Hosts.runUntil(500) { false }
        assertEquals(sent, hosts.device.commands.size)

        // today's input energy, from the cloud's records of today only
        vm.loadDashboardOrRefresh()
        // The total comes back from the cloud asynchronously, so the test waits for
        // inputDailyEnergy before it reads the value and the unit.
        assertTrue(Mm100Hosts.runUntil { vm.totalLiveData.value?.inputDailyEnergy != null })
        assertEquals("1.5" to "kWh", vm.totalLiveData.value!!.inputDailyEnergy to vm.totalLiveData.value!!.inputDailyEnergyUnit)
    }

    @Test
    fun settingsListTheDeviceAndTheirChangesReachDeviceAndCloud() {
        hosts.device.state["bbcOutData"] = mapOf("beepEn" to 0)
        hosts.device.state["rtcData"] = mapOf("timeZoneId" to "Europe/Berlin")
        // Product type 31 here instead of the default 30.
        val item = hosts.openSession(requestType = 4, productType = 31)
        // The name set on the item is what the Device name row shows.
        item.deviceName = "Van"
        hosts.connectMqtt()
        cloud = IotCloudServer().start().also { SpUtils.getInstance().put("service_host", it.baseUrl()) }
        // A record is stored so that clearing has something to empty; afterwards the store holds
        // an empty list under this key.
        cloud!!.store().put("mm100.energy.${hosts.sn}", listOf(mapOf("time" to "2024-01-01 08:00:00", "inputWh" to 900)))
        Mm100ControllerProxy.getInstance().refreshData()
        // The settings rows read beep and time zone from the repository, so they are listed only
        // after both reports are in.
        assertTrue(Mm100Hosts.runUntil { data().bbcOutData != null && data().rtcData != null })

        val vm = MM100SettingViewModel(hosts.app)
        vm.setDeviceItem(item)
        vm.refreshSettingItems()
        // Rows are keyed by their text; if two rows had the same text, only the last would be
        // kept.
        val rows = vm.settingItems.value!!.associate { it.itemText to it }
        assertEquals("Van", rows.getValue("Device name").itemExtendText)
        assertEquals("Europe/Berlin", rows.getValue("Time zone").itemExtendText)
        assertFalse(rows.getValue("Beep").isSwitchChecked)
        assertTrue(rows.containsKey("Clear data"))

        // beepEn goes from 0 to 1 on the device, and the wait is on the repository copy that the
        // device's report updates.
        vm.setBeepEnabled(true)
        assertTrue(Mm100Hosts.runUntil { data().bbcOutData.beepEn == 1 })
        assertEquals(1L, deviceValue("bbcOutData", "beepEn"))

        // the cloud's actions: the time zone kept, the dashboard's records cleared
        vm.uploadTimeZone()
        assertTrue(Mm100Hosts.runUntil { cloud!!.store().get<String?>("mm100.timezone.${hosts.sn}", null) == "Europe/Berlin" })
        vm.clearDashboard(hosts.sn)
        assertTrue(Mm100Hosts.runUntil { vm.clearResult.value == true })
        assertEquals(emptyList<Any>(), cloud!!.store().get<List<*>>("mm100.energy.${hosts.sn}", null))
        // Reset to null so the next wait sees the new result rather than the true left over from
        // the first clear.
        vm.clearResult.value = null
        // An empty SN ends with clearResult false.
        vm.clearDashboard("")
        assertTrue(Mm100Hosts.runUntil { vm.clearResult.value == false })
    }

    @Test
    fun labStandbyTimeGoesOverBleAndANonNumberIsNotSent() {
        // standByTime 120 is listed as AC standby 2 h, and bbcOutData's standbyTime 30 as DC
        // standby 30 min.
        hosts.device.state["icHighData"] = mapOf("standByTime" to 120, "passByModeEn" to 2)
        hosts.device.state["invData"] = mapOf("sysVer" to listOf(0, 2))
        hosts.device.state["bbcOutData"] = mapOf("standbyTime" to 30, "sysVer" to listOf(0, 2))
        hosts.openSession(requestType = 3)
        hosts.connectBle()
        // The BLE tests request the report through Mm100CommandSender, the MQTT ones through
        // Mm100ControllerProxy.
        Mm100CommandSender.getInstance().refreshData()
        assertTrue(Mm100Hosts.runUntil { data().invData != null })

        val vm = MM100LabFeatureViewModel(hosts.app)
        // The view model is given no device item here, yet its rows carry the values the device
        // reported.
        vm.loadStandbyItems()
        val rows = vm.featureItems.value!!.map { it.itemTitle to it.itemValueTxt }
        assertTrue(rows.toString(), rows.contains("AC standby" to "2 h"))
        assertTrue(rows.toString(), rows.contains("DC standby" to "30 min"))

        vm.setAcStandbyTime("60")
        // The setting counts as applied once the view model holds 60, and the device's own state
        // holds it too.
        assertTrue(Mm100Hosts.runUntil { vm.acStandbyTime == 60 })
        assertEquals(60L, deviceValue("icHighData", "standByTime"))
        val sent = hosts.device.commands.size
        // "1h" is not a number, so the command count stays the same after 500 ms.
        vm.setAcStandbyTime("1h")
        Mm100Hosts.runUntil(500) { false }
        assertEquals(sent, hosts.device.commands.size)
    }

    @Test
    fun systemListsTheBatteryPacksAndRenamesOneOverBle() {
        // two packs: the first at module address 3, the second at 6 (their custom bytes put them in rows 1 and 4)
        val pack = "BMS0000000000421"
        val second = "BMS0000000000587"
        hosts.device.state["moduleStateList"] = listOf(
            mapOf("srcAddr" to 3, "sn" to pack, "custom" to 1, "productDetail" to 1, "appDbgVer" to 2),
            mapOf("srcAddr" to 3, "sn" to second, "custom" to 2, "productDetail" to 1, "appDbgVer" to 2))
        hosts.device.state["bmsDataList"] = listOf(
            mapOf("sn" to pack, "soc" to 80, "temp" to 25, "vol" to 52000, "amp" to 1500, "bmsType" to 0,
                "dsgSetSoc" to 10, "chgSetSoc" to 100, "dSrc" to 3, "dDst" to 32),
            mapOf("sn" to second, "soc" to 60, "temp" to 24, "vol" to 51000, "amp" to 1000, "bmsType" to 0,
                "dsgSetSoc" to 10, "chgSetSoc" to 100, "dSrc" to 6, "dDst" to 32))
        val item = hosts.openSession(requestType = 3)
        hosts.connectBle()
        Mm100CommandSender.getInstance().refreshData()
        assertTrue(Mm100Hosts.runUntil { data().bmsDataList.size == 2 })

        val vm = MM100SystemViewModel(hosts.app)
        vm.mItem = item
        // The default rows come first and the heartbeat then fills them; the two packs land in
        // rows 1 and 4.
        vm.initDefaultBatters()
        vm.updateBmsHeartBeat()
        val row = vm.batterListLiveData.value!![1]
        val secondRow = vm.batterListLiveData.value!![4]
        assertEquals(pack, row.batterSn)
        // showSn is the SN's last four characters, e.g. BMS0000000000421 gives 0421, and vol 52000
        // reads as 52.0V.
        assertEquals("0421" to "80", row.showSn to row.batterElectricity)
        assertEquals("52.0V", row.voltage)
        assertEquals("0587" to "60", secondRow.showSn to secondRow.batterElectricity)
        // The pack's chgSetSoc 100 and dsgSetSoc 10 come through as the charge and discharge
        // levels.
        assertEquals(100 to 10, vm.batterLiveData.value!!.chargeElectricity to vm.batterLiveData.value!!.dischargeElectricity)

        // an empty name: the pack refuses it and the page reads no name back
        vm.changeBmsName(" ", row)
        // Waits until the refused rename reaches the device, so the ops arrive in a known order
        // before the second rename is sent.
        assertTrue(Mm100Hosts.runUntil { bmsOps().isNotEmpty() })
        vm.changeBmsName("House bank", secondRow)
        assertTrue(Mm100Hosts.runUntil { vm.bindResultLiveData.value == true })
        // Two sets but a single get: the refused name is not read back, and the accepted one is.
        assertEquals(listOf("setBmsName", "setBmsName", "getBmsName"), bmsOps())
        assertEquals(mapOf(second to "House bank"), deviceValue("bmsNames"))
        // The names read back are applied to the rows: the first row keeps its short SN and the
        // second shows its new name.
        vm.initBmsName()
        vm.refreshBmsName()
        assertEquals("0421", vm.batterListLiveData.value!![1].showSn)
        assertEquals("House bank", vm.batterListLiveData.value!![4].showSn)
    }

    @Test
    fun systemListsThePackWhenTheHeartbeatComesBeforeThePageSetsItsDevice() {
        val pack = "BMS0000000000421"
        hosts.device.state["moduleStateList"] = listOf(mapOf("srcAddr" to 3, "sn" to pack, "custom" to 1))
        hosts.device.state["bmsDataList"] = listOf(mapOf("sn" to pack, "soc" to 80, "bmsType" to 0, "dSrc" to 3, "dDst" to 32))
        hosts.openSession(requestType = 3)
        hosts.connectBle()
        Mm100CommandSender.getInstance().refreshData()
        assertTrue(Mm100Hosts.runUntil { data().bmsDataList.size == 1 })

        val vm = MM100SystemViewModel(hosts.app)
        // mItem is never set here, yet the heartbeat still fills row 1 with the pack's SN and
        // charge.
        vm.initDefaultBatters()
        vm.updateBmsHeartBeat()
        val row = vm.batterListLiveData.value!![1]
        assertEquals(pack to "80", row.batterSn to row.batterElectricity)
    }

    @Test
    fun stopLevelsAreZeroWhenTheTotalsHaveNoneAndNoPackHasReported() {
        // Only totals are reported, with both stop levels at 0, and no bmsDataList is given, so no
        // pack has reported.
        hosts.device.state["bmsTotalData"] = mapOf("bmsChgStopSoc" to 0, "bmsDsgStopSoc" to 0, "totalSoc" to 50)
        hosts.openSession(requestType = 3)
        hosts.connectBle()
        Mm100CommandSender.getInstance().refreshData()
        assertTrue(Mm100Hosts.runUntil { data().bmsTotalData != null })

        val vm = MM100SystemViewModel(hosts.app)
        // Read straight after construction, with no load call before it.
        assertEquals(0 to 0, vm.dsgStopSoc to vm.chgStopSoc)
    }

    /** The battery-pack name ops the device received, in order. */
    private fun bmsOps() = hosts.device.commands.mapNotNull { (it.body as? Map<*, *>)?.get("op") }
        .filter { it.toString().endsWith("BmsName") }
}
