/*
 * The system's device management lists the system's devices from the cloud stand-in, grouped
 * under their status, and a device detached there leaves the system at the cloud and the list; the
 * products connectable to the system's type come grouped by connection type, headed when all are asked.
 */
package com.galrador.bkseriesmodule

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.galrador.base.utils.SpUtils
import com.galrador.bkseriesmodule.bean.AdapterLabelBean
import com.galrador.bkseriesmodule.bean.BkConnectDeviceBean
import com.galrador.bkseriesmodule.bean.BkConnectProductBean
import com.galrador.bkseriesmodule.setting.model.BKDevicesManagementViewModel
import com.galrador.bkseriesmodule.setting.model.BKDevicesProductViewModel
import com.galrador.iot.IotApplication
import com.galrador.stub.iotcloud.DeviceCloudHandler
import com.galrador.stub.iotcloud.IotCloudServer
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.ble.StandInBleDevice.Companion.runUntil

/**
 * IotApplication is the application here, and setUp uses SpUtils without an init call of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class BkDevicesManagementTest {
    private lateinit var cloud: IotCloudServer

    @Before
    fun setUp() {
        cloud = IotCloudServer().start()
        SpUtils.getInstance().put("service_host", cloud.baseUrl())
        bind("BK621ABC00000001", "S-1", 0)
        bind("BK621ABC00000002", "S-1", 1)
        bind("BK621ABC00000003", "S-1", 0)
        bind("BK621ABC00000009", "S-2", 0)
    }

    @After
    fun tearDown() = cloud.stop()

    /**
     * Stores a device record under its serial in the server's "bound" map. The record's systemNo
     * ties it to a system, and its deviceStatus decides its group.
     */
    private fun bind(sn: String, systemNo: String, status: Int) {
        DeviceCloudHandler.devices(cloud.store(), "bound")[sn] = JsonObject().apply {
            addProperty("sn", sn)
            addProperty("deviceName", "BK $sn")
            addProperty("systemNo", systemNo)
            addProperty("deviceStatus", status)
        }
    }

    /**
     * Flattens the list into label texts and serials, so one assertion checks both grouping and
     * order. An item that is neither type fails the cast.
     */
    private fun rows(model: BKDevicesManagementViewModel) = model.deviceList.value!!.map {
        if (it is AdapterLabelBean) it.label else (it as BkConnectDeviceBean).sn
    }

    @Test
    fun systemDevicesListedByStatusAndADetachedDeviceLeavesTheSystem() {
        val app = ApplicationProvider.getApplicationContext<IotApplication>()
        // A fresh ViewModelStore gives each test its own view model, built with the application by
        // the Android factory.
        val model = ViewModelProvider(ViewModelStore(), ViewModelProvider.AndroidViewModelFactory.getInstance(app))[BKDevicesManagementViewModel::class.java]

        model.loadManageDeviceList("S-1")
        assertTrue(runUntil { model.deviceList.value != null })
        // Status 0 devices sit under "Normal" and status 1 under "Abnormal", each group in bind
        // order, and S-2's device is left out.
        assertEquals(listOf("Normal", "BK621ABC00000001", "BK621ABC00000003", "Abnormal", "BK621ABC00000002"), rows(model))

        model.disconnectDevice("S-1", "BK621ABC00000001")
        // Both conditions are awaited, because the result flag and the reloaded list can arrive
        // separately; 5 rows become 4.
        assertTrue(runUntil { model.disconnectResult.value == true && rows(model).size == 4 })
        assertEquals(listOf("Normal", "BK621ABC00000003", "Abnormal", "BK621ABC00000002"), rows(model))
        // Detaching removes systemNo from the device's record at the server.
        assertFalse(DeviceCloudHandler.devices(cloud.store(), "bound")["BK621ABC00000001"]!!.has("systemNo"))

        // This device belongs to S-2, so detaching it from S-1 reports false.
        model.disconnectDevice("S-1", "BK621ABC00000009")
        assertTrue(runUntil { model.disconnectResult.value == false })
    }

    @Test
    fun connectableProductsOfTheSystemTypeComeGroupedByConnectionType() {
        // Five products, of which one has system type 8 and four have type 7.
        cloud.store().put("bk.products", listOf(
            product("Meter A", 2, 7), product("Inverter", 1, 7), product("Plug B", 2, 7),
            product("Heat pump", 7, 7), product("Other system's", 1, 8)))
        val app = ApplicationProvider.getApplicationContext<IotApplication>()
        val model = ViewModelProvider(ViewModelStore(), ViewModelProvider.AndroidViewModelFactory.getInstance(app))[BKDevicesProductViewModel::class.java]
        fun rows() = model.productList.value!!.map { if (it is AdapterLabelBean) it.label else (it as BkConnectProductBean).skuName }

        model.loadProductList("S-1", 7)
        assertTrue(runUntil { model.productList.value != null })
        // Connection type 1 is headed "Grid connection" and type 2 "Energy monitoring", each group
        // in the order stored. The system-8 product and the heat pump (type 7) are not among the
        // rows.
        assertEquals(listOf("Grid connection", "Inverter", "Energy monitoring", "Meter A", "Plug B"), rows())

        // The third argument keeps only connection type 2, and no header is shown. The wait is on
        // the row count, because productList is already non-null from the first load.
        model.loadProductList("S-1", 7, 2)
        assertTrue(runUntil { rows().size == 2 })
        assertEquals(listOf("Meter A", "Plug B"), rows())
    }

    /**
     * Every product shares productType 90, so only skuName, connectDeviceType and systemType tell
     * the products apart.
     */
    private fun product(name: String, connectDeviceType: Int, systemType: Int) = JsonObject().apply {
        addProperty("productType", 90)
        addProperty("skuName", name)
        addProperty("connectDeviceType", connectDeviceType)
        addProperty("systemType", systemType)
    }
}
