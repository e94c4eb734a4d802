/*
 * The BLE test bench scans (with the Bluetooth permissions and GPS on), lists the stand-in
 * WN device, connects to it through the one EFBleManager when its row is tapped, and asks it for
 * the access points it sees (a BleCommand to the network module, 0x35/0x0c): the device's answer,
 * an empty one too, is decoded onto the screen.
 */
package com.galrador.wn100module.test

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galrador.common.proto.WnSynchronous
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol
import com.galrador.iot.IotApplication
import com.galrador.wn100module.R
import com.google.protobuf.ByteString
import bleconfig.ScanFilter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.ble.StandInBleDevice

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class WnBleTestJobTest {
    private val app: IotApplication = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = StandInBleDevice.freshCore(app)

    @Test
    fun theBenchScansConnectsAndListsTheDevicesAccessPoints() {
        StandInBleDevice.freshCore(app)
        StandInBleDevice.prepareHost(app)
        // Robolectric's scanner finds nothing for an empty filter list (Android finds everything):
        // the scan looks for the device by its name
        EFBleManager.addScanFilter(ScanFilter.Builder().setDeviceName("WN511").build())
        EFBleManager.init(app)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val device = StandInBleDevice("AA:BB:CC:DD:EE:51", "WN511").install().advertise()
        device.answerFrames(EcoProtocol()) { command ->
            if (command.cmdSet.toInt() == 0x35 && command.cmdId.toInt() == 0x0c) {
                WnSynchronous.ap_list_message.newBuilder().addApList(
                    WnSynchronous.ap_message.newBuilder().setRouterSsid("HomeNet").setRouterRssi(-48)
                        .setRouterBssid(ByteString.copyFrom(byteArrayOf(0x0A, 0x1B, 0x2C, 0x3D, 0x4E, 0x5F)))
                ).build().toByteArray()
            } else null
        }
        val bench = Robolectric.buildActivity(WNTestActivity::class.java, Intent(app, WNTestActivity::class.java)).setup().get()

        bench.findViewById<View>(R.id.scan_device).performClick()
        val list = bench.findViewById<RecyclerView>(R.id.device_list)
        assertTrue(StandInBleDevice.runUntil { (list.adapter?.itemCount ?: 0) > 0 })
        bench.findViewById<View>(R.id.stop_scan_device).performClick()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 800)
        assertEquals("address:AA:BB:CC:DD:EE:51", list.getChildAt(0).findViewById<TextView>(R.id.mac).text.toString())

        list.getChildAt(0).performClick()
        assertTrue(StandInBleDevice.runUntil { EFBleManager.instance.isConnected("AA:BB:CC:DD:EE:51") })
        bench.findViewById<View>(R.id.get_wifi).performClick()
        val apList = bench.findViewById<TextView>(R.id.ap_list_text)
        assertTrue(StandInBleDevice.runUntil { apList.text.contains("HomeNet") })
        assertTrue(bench.findViewById<TextView>(R.id.bssid_text).text.contains("bssid:0A:1B:2C:3D"))

        // a device that sees no access point answers an empty list, which the bench shows as such
        device.answerFrames(EcoProtocol()) { command ->
            if (command.cmdSet.toInt() == 0x35 && command.cmdId.toInt() == 0x0c) {
                WnSynchronous.ap_list_message.getDefaultInstance().toByteArray()
            } else null
        }
        bench.findViewById<View>(R.id.get_wifi).performClick()
        assertTrue(StandInBleDevice.runUntil { apList.text.isEmpty() })
    }
}
