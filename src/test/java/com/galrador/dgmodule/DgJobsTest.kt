/*
 * Generator jobs run through their view models, as their (missing) screens would call them: the
 * maintenance checklist (dg-03) built from the service record the cloud stand-in keeps, marking
 * the parts that are due, and the default list when the cloud can't be reached; the operating
 * guide's three steps (dg-04), with the DG200's own pictures.
 */
package com.galrador.dgmodule

import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.dgmodule.bean.OilMaintainItemBean
import com.galrador.dgmodule.ui.viewmodel.OilMaintainViewModel
import com.galrador.dgmodule.ui.viewmodel.OilOperateGuideViewModel
import com.galrador.kt210module.DevicesHosts
import com.galrador.kt210module.DevicesHosts.Companion.runUntil
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.UserSession

@RunWith(RobolectricTestRunner::class)
class DgJobsTest {
    private val hosts = DevicesHosts("DG20ZE1234567890")

    @After
    fun tearDown() = hosts.close()

    private fun openGenerator(productType: Int) {
        val item = DeviceListItemBean()
        item.sn = hosts.sn
        item.productType = productType
        item.requestType = 4
        UserSession.setDeviceData(item)
    }

    private fun row(items: List<OilMaintainItemBean>, flag: String) = items.first { it.itemFlagContent == flag }

    @Test
    fun maintenanceChecklistMarksTheDuePartsFromTheCloudRecord() {
        val cloud = hosts.startCloud()
        val now = System.currentTimeMillis()
        // 60 engine hours; the oil never changed, the sediment bowl cleaned 4 hours ago
        cloud.store().put("oil.maintain.${hosts.sn}", JsonParser.parseString(
            "{\"total_time\":216000,\"oil\":{\"total_time\":0,\"update_time\":$now}," +
                "\"bowl\":{\"total_time\":201600,\"update_time\":$now}}").asJsonObject)
        openGenerator(51)
        val model = OilMaintainViewModel(hosts.app)

        model.initList()

        assertTrue(runUntil { model.itemsLiveData.value != null })
        val items = model.itemsLiveData.value!!
        assertTrue(row(items, "OIL").isItemChecked)
        assertFalse(row(items, "BOWL").isItemChecked)
        assertEquals(216000L, row(items, "BOWL").deviceUseTime)
        // the DG200 runs on propane too
        assertTrue(items.any { it.itemFlagContent == "PROPANE" })
        assertEquals("sn=${hosts.sn}", cloud.requests().last().query)
    }

    @Test
    fun maintenanceChecklistFallsBackToTheDefaultListWithoutTheCloud() {
        hosts.startCloud().stop()
        hosts.cloud = null
        openGenerator(50)
        val model = OilMaintainViewModel(hosts.app)

        model.initList()

        assertTrue(runUntil { model.itemsLiveData.value != null })
        val items = model.itemsLiveData.value!!
        assertTrue(items.none { it.isItemChecked })
        assertFalse(items.any { it.itemFlagContent == "PROPANE" })
        assertEquals(OilMaintainItemBean.TYPE_TITLE, items[0].itemType)
    }

    @Test
    fun operatingGuideHasThreeStepsWithTheDg200Pictures() {
        openGenerator(51)
        val model = OilOperateGuideViewModel(hosts.app)

        model.loadGuideItems()

        val steps = model.guideItemsLiveData.value!!
        assertEquals(3, steps.size)
        assertEquals(hosts.app.getString(R.string.device_sg_detail_guide_manual), steps[0].itemContent)
        assertEquals(listOf(R.drawable.ic_pic_oil_use_guide_1, R.drawable.ic_pic_oil_use_guide_2_dg200, R.drawable.ic_pic_oil_use_guide_3_dg200),
            steps.map { it.itemRes })
    }
}
