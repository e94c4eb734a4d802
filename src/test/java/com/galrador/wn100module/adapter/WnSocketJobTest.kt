/*
 * The socket switch row of WnSocketItemAdapter (its screen is missing, so the rows are shown
 * in a plain list) sends the switch over MQTT to the stand-in socket, which switches and reports its
 * heartbeat back; the heartbeat, taken as the socket screen would take it, shows the socket on with
 * its power. An offline socket's switch is locked and its readings are dashes.
 */
package com.galrador.wn100module.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.corebiz.mqtt.MqttCallbackAdapter
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.kt210module.DevicesHosts
import com.galrador.kt210module.DevicesHosts.Companion.runUntil
import com.galrador.wn100module.R
import com.galrador.wn100module.bean.WnSocketItemBean
import com.galrador.wn100module.pb.Wn511SocketSys
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import protoparser.HeaderParser
import standin.device.Wn511DeviceCodec

@RunWith(RobolectricTestRunner::class)
class WnSocketJobTest {
    private val hosts = DevicesHosts("HW52ZEH1RF110001")

    @After
    fun tearDown() = hosts.close()

    /**
     * Builds two rows, of types 2 and 3, that share one device bean, puts them in a RecyclerView
     * under a real FragmentActivity and runs one measure and layout pass at 1080x1920; without
     * that pass the list has no child views and every findViewById on it returns null.
     */
    private fun rows(connected: Boolean): Pair<WnSocketItemAdapter, RecyclerView> {
        // The bean's sn is the serial the device and the topic filter below both use.
        val device = DeviceListItemBean().apply { sn = hosts.sn; requestType = 4 }
        val items = listOf(2, 3).map { type ->
            WnSocketItemBean(type).apply {
                deviceItemBean = device
                isConnected = connected
                // A default heartbeat pack holds only proto defaults, so both rows start with the
                // switch unchecked, as the first test checks before its click.
                heartbeatPack = Wn511SocketSys.plug_heartbeat_pack.getDefaultInstance()
            }
        }
        val adapter = WnSocketItemAdapter()
        adapter.setList(items)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host); this.adapter = adapter }
        host.setContentView(list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The adapter is returned so the MQTT callback can change its data, and the list is
        // returned for view lookups.
        return adapter to list
    }

    @Test
    fun theSwitchIsSentAndTheSocketsHeartbeatShowsItOn() {
        hosts.device.codec = Wn511DeviceCodec(socket = true)
        // A load of 1234 in the device state is expected to appear on the row as 123 with the unit
        // W.
        hosts.device.state["load"] = 1234
        // MQTT is connected before the subscription and callback below are set up, so the device's
        // heartbeat after the switch has a listener.
        hosts.connectMqtt()
        val (adapter, list) = rows(connected = true)
        // the socket screen's part: the socket's heartbeats update its rows
        MqttSubscribeUtil.subscribeDevice(hosts.sn)
        MqttClient.getInstance().addCallback(object : MqttCallbackAdapter() {
            override fun messageArrived(topic: String?, message: MqttMessage?) {
                if (topic != "/app/device/property/${hosts.sn}") return
                // The heartbeat is the pdata of the first parsed header; a payload with no headers
                // makes first() or !! throw inside the callback.
                val pack = Wn511SocketSys.plug_heartbeat_pack.parseFrom(HeaderParser.parseHeaders(message!!.payload)!!.first().pdata)
                // Posting to the list keeps the data change and notifyDataSetChanged on the list's
                // thread; every row gets the same pack.
                list.post {
                    adapter.data.forEach { it.heartbeatPack = pack }
                    adapter.notifyDataSetChanged()
                }
            }
        })
        val switch = list.findViewById<CheckBox>(R.id.cbSocketSwitch)
        assertFalse(switch.isChecked)
        // performClick toggles the checkbox and fires its listeners, which is how the row sends
        // the switch.
        switch.performClick()

        assertTrue(runUntil { hosts.device.state["switch"] == true })
        // The newest command the device recorded must carry the key "2/129".
        assertEquals("2/129", hosts.device.commands.last().key)
        assertTrue(runUntil {
            // notifyDataSetChanged only rebinds rows on the next layout pass, so each poll
            // measures and lays out again before it reads the text.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewById<TextView>(R.id.tvWatter).text.toString() == "123"
        })
        assertEquals("W", list.findViewById<TextView>(R.id.tvWatterUnit).text.toString())
        // The switch is looked up again after rebinding, and its checked state now reflects the
        // heartbeat.
        assertTrue(list.findViewById<CheckBox>(R.id.cbSocketSwitch).isChecked)
    }

    @Test
    fun anOfflineSocketIsLockedAndShowsDashes() {
        val (_, list) = rows(connected = false)
        val switch = list.findViewById<CheckBox>(R.id.cbSocketSwitch)
        // With isConnected false the switch is disabled and stays unchecked.
        assertFalse(switch.isEnabled)
        assertFalse(switch.isChecked)
        assertEquals("- -", list.findViewById<TextView>(R.id.tvWatter).text.toString())
        assertEquals("- -", list.findViewById<TextView>(R.id.tvEnergyUsed).text.toString())
    }
}
