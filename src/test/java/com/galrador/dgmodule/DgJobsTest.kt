/*
 * Generator jobs run through their view models, as their (missing) screens would call them: the
 * maintenance checklist built from the service record the cloud stand-in keeps, marking
 * the parts that are due, and the default list when the cloud can't be reached; the operating
 * guide's three steps, with the DG200's own pictures; the DG200's detail: its
 * engine switched at the stand-in generator over MQTT and reported back, its run time uploaded,
 * its maintenance list and the MQTT certificate fetched from the cloud, and a second generator's
 * page keeping none of the first's readings; the DG100's detail
 * over the cloud: its readings from a full read, the engine started and the AC switched on at the
 * stand-in generator and reported back, its run time uploaded; and on the generator's own Wi-Fi,
 * its engine started over the hotspot link and its heartbeat shown.
 */
package com.galrador.dgmodule

import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.common.DeviceCurBean
import com.galrador.common.bean.device.oil.OilBean
import com.galrador.corebiz.mqtt.MqttCallbackAdapter
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import android.view.LayoutInflater
import com.galrador.base.utils.BitUtils
import com.galrador.common.helper.ConnectionManager
import com.galrador.common.helper.DeviceManager
import standin.device.TcpStandInDevice
import mqtt.IncomingMessage
import org.eclipse.paho.client.mqttv3.MqttMessage
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.galrador.dgmodule.bean.OilMaintainItemBean
import com.galrador.dgmodule.databinding.ActDg100DetailBinding
import com.galrador.dgmodule.ui.viewmodel.Dg100DetailViewModel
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

    private fun openGenerator(productType: Int): DeviceListItemBean {
        val item = DeviceListItemBean()
        item.sn = hosts.sn
        item.productType = productType
        item.requestType = 4
        UserSession.setDeviceData(item)
        return item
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

    @Test
    fun dg200DetailSwitchesTheEngineAndUploadsItsRunTime() {
        val cloud = hosts.startCloud()
        openGenerator(51)
        hosts.connectMqtt()
        SpUtils.getInstance().remove("oil_link_update_time")
        val model = Dg200DetailViewModel(hosts.app)
        // the generator's state as its page received it: 90 minutes of engine time, engine off
        val bean = DeviceCurBean()
        bean.isConnected = true
        bean.status = DeviceCurBean.Status()
        bean.status.oil = Gson().fromJson("{motor_use_time:90,oil_val:70}", OilBean::class.java)
        model.onDeviceUpdated(bean)

        model.toggleMotor(hosts.sn)
        assertTrue(runUntil { model.deviceBean.status.oil.motor_state == 1 })
        assertEquals(1, DevicesHosts.num(hosts.device.state["oil.motor_state"]))
        model.refreshOilStatus()
        assertTrue(runUntil { model.motorOn.value == true })
        assertEquals(70, model.batteryData.value!!.soc)
        // the engine's 90 minutes reach the cloud in seconds
        assertTrue(runUntil { cloud.store().get("oil.linktime.${hosts.sn}", emptyList<JsonObject>()).isNotEmpty() })
        assertEquals(5400, cloud.store().get("oil.linktime.${hosts.sn}", emptyList<JsonObject>())[0].get("totalTime").asInt)

        model.fetchMaintainItems(hosts.sn)
        assertTrue(runUntil { model.maintainItems.value != null })
        model.fetchMqttCertificate()
        assertTrue(runUntil { SpUtils.getInstance().getString("42mqtt_login_certificate") == "cert-42" })
    }

    @Test
    fun dg200DetailOfASecondGeneratorKeepsNoneOfTheFirstsReadings() {
        val model = Dg200DetailViewModel(hosts.app)
        val first = DeviceCurBean()
        first.status = DeviceCurBean.Status()
        first.status.oil = Gson().fromJson("{motor_state:1,oil_val:70}", OilBean::class.java)
        model.onDeviceUpdated(first)
        // the next generator's page, before its oil board has come
        val second = DeviceCurBean()
        second.status = DeviceCurBean.Status()
        model.onDeviceUpdated(second)
        assertEquals(listOf(0, 0), listOf(model.deviceBean.status.oil.oil_val, model.deviceController.motorState))
    }

    @Test
    fun dg100DetailStartsTheEngineSwitchesTheAcAndUploadsItsRunTime() {
        val cloud = hosts.startCloud()
        val item = openGenerator(50)
        hosts.connectMqtt()
        SpUtils.getInstance().remove("oil_link_update_time")
        // the generator as it stands: engine off, 125 minutes of engine time, 60 % fuel, 800 W on AC
        hosts.device.state.putAll(mapOf("oil.motor_state" to 0, "oil.ac_state" to 0, "oil.motor_use_time" to 125,
            "oil.oil_val" to 60, "oil.ac_power" to 800))
        val model = Dg100DetailViewModel(hosts.app)
        model.setDeviceItem(item)
        val binding = ActDg100DetailBinding.inflate(LayoutInflater.from(hosts.app))
        // the page hands its MQTT messages to the view model and reads the generator's whole state
        MqttClient.getInstance().addCallback(object : MqttCallbackAdapter() {
            override fun messageArrived(topic: String?, message: MqttMessage?) =
                model.updateDeviceDataFromMqtt(topic!!, IncomingMessage(topic, message!!.payload), binding)
        })
        MqttSubscribeUtil.subscribeDevice(hosts.sn)
        val readAll = { MqttClient.getInstance().publish(hosts.sn, MqttSubscribeUtil.thingTopic(hosts.sn, "get"), ByteArray(0)) }
        readAll()

        assertTrue(runUntil { model.batteryData.value?.soc == 60 })
        assertEquals(listOf("2", "5"), listOf(model.hoursText.value, model.minutesText.value))
        assertFalse(model.motorOn.value!!)
        // the engine's 125 minutes reach the cloud in seconds
        assertTrue(runUntil { cloud.store().get("oil.linktime.${hosts.sn}", emptyList<JsonObject>()).isNotEmpty() })
        assertEquals(7500, cloud.store().get("oil.linktime.${hosts.sn}", emptyList<JsonObject>())[0].get("totalTime").asInt)

        model.stopMotor()
        model.startMotor()
        assertTrue(runUntil { DevicesHosts.num(hosts.device.state["oil.start_state"]) == 1 })
        // stopping outside the system mode sends nothing
        assertEquals(1, hosts.device.commands.count { it.key.endsWith("/${dgcore.DgDeviceController.ID_SWITCH}") })
        model.toggleMotorState()
        assertTrue(runUntil { model.motorOn.value == true })
        model.toggleAcPower()
        assertTrue(runUntil { model.acOn.value == true })
        assertEquals(1, DevicesHosts.num(hosts.device.state["oil.ac_state"]))

        readAll()
        assertTrue(runUntil { binding.tvAcPower.text.toString() == "800" })
        assertEquals(800, binding.powerView.progress)
        assertTrue(model.motorOn.value!! && model.acOn.value!!)
    }

    @Test
    fun dg100DetailOnItsOwnWifiStartsTheEngineAndShowsItsHeartbeat() {
        val hotspot = TcpStandInDevice(hosts.device).start()
        SpUtils.getInstance().put(ConnectionManager.KEY_HOST, "127.0.0.1")
        SpUtils.getInstance().put(ConnectionManager.KEY_PORT, hotspot.port)
        try {
            val item = openGenerator(50)
            item.requestType = 1
            val model = Dg100DetailViewModel(hosts.app)
            model.setDeviceItem(item)
            val binding = ActDg100DetailBinding.inflate(LayoutInflater.from(hosts.app))
            model.refreshOilDevice(item)
            assertTrue(runUntil { ConnectionManager.getInstance().isConnected })

            // no heartbeat yet: the engine reads as off, so the tap starts it
            model.toggleMotorState()
            assertTrue(runUntil { DevicesHosts.num(hosts.device.state["motor_state"]) == 1 })
            // its heartbeat: engine and AC on, 1500 W on AC, 61 % fuel, 125 minutes of engine time
            val pack = ByteArray(21)
            pack[0] = 1
            pack[2] = 1
            pack[8] = 0xDC.toByte()
            pack[9] = 0x05
            pack[12] = 61
            pack[15] = 125
            hotspot.push(mapOf("action" to "oilHeartbeat", "data" to BitUtils.toHexString(pack)))
            assertTrue(runUntil { DeviceManager.getInstance().oilHeartbeat.motorState.toInt() == 1 })
            model.updateFromHeartbeat(binding)
            assertTrue(runUntil { model.acOn.value == true && model.motorOn.value == true })
            assertEquals("1500", binding.tvAcPower.text.toString())
            assertEquals(61, model.batteryData.value!!.soc)
            model.toggleAcPower()
            assertTrue(runUntil { DevicesHosts.num(hosts.device.state["ac_state"]) == 0 })
        } finally {
            ConnectionManager.getInstance().release()
            DeviceManager.getInstance().clearPacks()
            hotspot.close()
        }
    }
}
