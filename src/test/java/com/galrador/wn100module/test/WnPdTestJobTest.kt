/*
 * The MQTT protobuf test bench, started as WNTestActivity starts it, reads the stand-in
 * socket's data, switches it on and sees its report, and sets the stand-in inverter's supply
 * priority and its permanent watts: each message goes as a Common.Header over the broker to the shared stand-in device
 * (with the WN511 codec), whose answers the bench decodes onto its screen.
 */
package com.galrador.wn100module.test

import android.content.Intent
import android.widget.TextView
import com.galrador.base.utils.SpUtils
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.kt210module.DevicesHosts
import com.galrador.kt210module.DevicesHosts.Companion.runUntil
import com.galrador.wn100module.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.device.MqttStandInDevice
import standin.device.StandInDevice
import standin.device.Wn511DeviceCodec

@RunWith(RobolectricTestRunner::class)
class WnPdTestJobTest {
    private val hosts = DevicesHosts("HW52ZEH1RF110001")
    private val inverter = StandInDevice("HW51ZEH1RF110001").also { it.codec = Wn511DeviceCodec(socket = false) }
    private var inverterLink: MqttStandInDevice? = null

    @After
    fun tearDown() {
        inverterLink?.close()
        hosts.close()
    }

    @Test
    fun theBenchReadsAndSwitchesTheSocketAndSetsTheInverter() {
        hosts.device.codec = Wn511DeviceCodec(socket = true)
        hosts.device.state["load"] = 455
        hosts.connectMqtt()
        inverterLink = MqttStandInDevice(inverter, SpUtils.getInstance().getString(MqttClient.KEY_SERVER_URI)!!).start()
        val bench = Robolectric.buildActivity(WNPdTestActivity::class.java, Intent(hosts.app, WNPdTestActivity::class.java)).setup().get()
        // the bench subscribes the socket's topics on the connection it finds
        runUntil(500) { false }

        bench.findViewById<android.view.View>(R.id.get_all_data).performClick()
        val plugData = bench.findViewById<TextView>(R.id.tvPlugData)
        assertTrue(runUntil { plugData.text.isNotEmpty() })
        assertTrue(plugData.text.contains("max_cur: 16"))

        bench.findViewById<android.view.View>(R.id.send_switch_open).performClick()
        val report = bench.findViewById<TextView>(R.id.tvIncrementalData)
        assertTrue(runUntil { report.text.contains("switch_sta: true") })
        assertTrue(report.text.contains("watts: 455"))
        assertEquals(true, hosts.device.state["switch"])

        bench.findViewById<android.view.View>(R.id.send_supply_1).performClick()
        assertTrue(runUntil { inverter.state["supplyPriority"] == 1 })
        assertEquals("20/130", inverter.commands.last().key)

        // the power buttons send the permanent watts under their own command, not the supply priority's
        bench.findViewById<android.view.View>(R.id.send_normal_power_50).performClick()
        assertTrue(runUntil { inverter.state["permanentWatts"] == 50 })
        assertEquals(1, inverter.state["supplyPriority"])
    }
}
