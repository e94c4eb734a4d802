/*
 * The charge records (run through its view model; the records screen is not in the tree): the charger's cars
 * and a month's charge sessions and summary from the cloud stand-in, the grid's share being what
 * solar and battery leave of 100; a refused request leaves no cars and no sessions behind.
 */
package com.galrador.cp307module

import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.cp307module.ui.dashboard.CPChargeRecordViewModel
import com.galrador.iot.IotApplication
import com.galrador.kt210module.DevicesHosts
import com.galrador.kt210module.DevicesHosts.Companion.runUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class CpChargeRecordJobTest {
    private val sn = "CP307A0001"
    /**
     * This test uses a fixed serial, unlike the CP307 display test.
     */
    private val hosts = DevicesHosts(sn)

    @After
    fun tearDown() = hosts.close()

    /**
     * The view model gets the charger through deviceBean. The refusal test leaves it unset.
     */
    private fun viewModel() = CPChargeRecordViewModel(hosts.app).apply {
        deviceBean = DeviceListItemBean().apply { sn = this@CpChargeRecordJobTest.sn }
    }

    /**
     * Each session lasts 95, and its energy split is given as strings.
     */
    private fun session(car: String, time: String, total: String, solar: String, battery: String, grid: String) =
        mapOf("carId" to car, "time" to time, "totalEnergy" to total, "fromSolar" to solar, "fromBattery" to battery,
            "fromGrid" to grid, "chargeDuration" to 95)

    @Test
    fun cp3_theChargersCarsAndAMonthsSessionsAndSummaryComeFromTheCloud() {
        val cloud = hosts.startCloud()
        cloud.store().put("cp.cars.$sn", listOf(mapOf("carId" to "c1", "carName" to "Van", "isDefault" to true)))
        cloud.store().put("cp.sessions.$sn", listOf(
            session("c1", "2026-03-02 08:00", "10", "4", "3.5", "2.5"),
            session("c1", "2026-03-09 18:30", "10", "4", "3.5", "2.5"),
            session("c1", "2026-04-01 08:00", "7", "7", "0", "0")))
        val vm = viewModel()

        vm.requestCarList(sn)
        assertTrue(runUntil { vm.carsLoaded.value != null })
        assertEquals(true, vm.carsLoaded.value)
        assertEquals(listOf("Van"), vm.chargeCars.map { it.carName })

        var summaryDone = false
        vm.requestChargeSummary("c1", 2, "2026-03-01", "2026-03-31") { summaryDone = true }
        assertTrue(runUntil { summaryDone })
        // The two March sessions give 10 + 10 = 20 in total. Solar 4 + 4 = 8, battery 3.5 + 3.5 =
        // 7 and grid 2.5 + 2.5 = 5 give the shares 40, 35 and 25 of 20.
        assertEquals("20", vm.showValue.totalEnergy)
        // solar 40 %, battery 35 %: the grid has the 25 % left
        assertEquals(listOf("40", "35", "25"), vm.showValue.percentList.map { it.itemValue })
        assertEquals(listOf("8", "7", "5"), vm.showValue.percentList.map { it.itemValueTxt })

        vm.requestChargeDetail("c1", 2, "2026-03-01", "2026-03-31")
        assertTrue(runUntil { vm.recordLiveData.value != null })
        val shown = vm.recordLiveData.value!!
        assertEquals(listOf("2026-03-02 08:00", "2026-03-09 18:30"), shown.detailList.map { it.timeValue })
        assertEquals("10", shown.detailList[0].totalValue)
        assertEquals("3.5", shown.detailList[0].batteryValue)
        // A duration of 95 is shown as text starting with "1 ".
        assertTrue(shown.detailList[0].durationText.startsWith("1 "))
    }

    @Test
    fun cp3_aRefusedRequestLeavesNoCarsAndNoSessions() {
        hosts.startCloud()
        val vm = CPChargeRecordViewModel(hosts.app)
        // A stale car is added first, so the refused request is shown to clear the list, not just
        // leave it empty.
        vm.chargeCars.add(com.galrador.cp307module.bean.ChargeCarValue(carName = "old"))
        // An empty serial makes the cloud refuse. carsLoaded then becomes false rather than
        // staying null.
        vm.requestCarList("")
        assertTrue(runUntil { vm.carsLoaded.value != null })
        assertEquals(false, vm.carsLoaded.value)
        assertTrue(vm.chargeCars.isEmpty())

        vm.requestChargeDetail("c1", 2, "2026-03-01", "2026-03-31")
        // A refused detail request still posts a record, with no sessions in it.
        assertTrue(runUntil { vm.recordLiveData.value != null })
        assertTrue(vm.recordLiveData.value!!.detailList.isEmpty())
    }
}
