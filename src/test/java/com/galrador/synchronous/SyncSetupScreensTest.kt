/*
 * The network-setup jobs whose screens the tree lacks, run through their view models and adapters
 * as those screens would call them: the 4G setup from the device's network report to the
 * SIM's activation at the cloud stand-in and the bind, with the device's SIM error shown in words;
 * picking the devices to set up and their progress rows;
 * and the layouts of the screens that only have their bindings holding every view their bindings require.
 */
package com.galrador.synchronous

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrador.common.bean.core.synchronous.MultipleDeviceSynchronousItemBean
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.proto.WnSynchronous
import com.galrador.corebiz.mqtt.proto.Common
import com.galrador.iot.IotApplication
import com.galrador.stub.iotcloud.DeviceCloudHandler
import com.galrador.stub.iotcloud.SyncCloudHandler
import com.galrador.synchronous.adapter.MultipleSelectAdapter
import com.galrador.synchronous.adapter.MultipleSynchronousAdapter
import com.galrador.synchronous.databinding.ActivityBleResetDeviceGuideBindingImpl
import com.galrador.synchronous.databinding.ActivityEthernetSettingsBinding
import com.galrador.synchronous.databinding.ActivityMetterNotesBindingImpl
import com.galrador.synchronous.databinding.ActivityNetHomeBinding
import com.galrador.synchronous.ui.viewmodel.MultipleDeviceSelectViewModel
import com.galrador.synchronous.ui.viewmodel.NetWith4GViewModel
import com.google.gson.JsonObject
import com.google.protobuf.ByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class SyncSetupScreensTest {
    private val rig = SyncRig()

    @After
    fun tearDown() = rig.close()

    /** The device's network report as it sends it: one header (53/53/13) carrying its net config. */
    private fun netReport(iccid: String, errCode: Int): ByteArray {
        // The config carries net mode 3, the given ICCID and the given error code. Later,
        // getErrorMessage turns that error code into the text the screen would show.
        val config = WnSynchronous.net_config_message.newBuilder().setNetMode(3).setIccid(iccid).setErrCode(errCode).build()
        // The config's serialized bytes go in as the header's pdata, so the report's fields can
        // only be reached by parsing that payload again.
        val header = Common.Header.newBuilder().setSrc(53).setCmdFunc(53).setCmdId(13).setPdata(ByteString.copyFrom(config.toByteArray()))
        // A Send_Header_Msg holding exactly one header is the envelope handed to onDataReceived
        // below.
        return Common.Send_Header_Msg.newBuilder().addMsg(header).build().toByteArray()
    }

    @Test
    fun fourGSetupReadsTheSimActivatesItAndBinds() {
        val iccid = "8986001234567890123"
        SyncCloudHandler.sims(rig.cloud.store())[iccid] = JsonObject().apply {
            addProperty("endPointId", 7001)
            addProperty("simStatus", "Inactive")
        }
        val model = NetWith4GViewModel(rig.app)

        // The report is sent with error code 1, and the assertion below expects that code to map
        // to the no-SIM message.
        model.onDataReceived(netReport(iccid, 1))
        // The test waits with rig.until before reading the LiveData. If the condition never holds,
        // assertTrue fails here rather than the !! below throwing on null.
        assertTrue(rig.until { model.netConfigLiveData.value != null })
        val reported = model.netConfigLiveData.value!!
        assertEquals(iccid, reported.iccid)
        assertEquals(rig.app.getString(R.string.jt303_4g_no_sim), model.getErrorMessage(reported.errCode))

        // The ICCID passed on is the one parsed back out of the device's report, not the test's
        // constant, so this query only works if the parse kept it intact.
        model.queryWirelessActiveStatus(reported.iccid)
        assertTrue(rig.until { model.simActiveLiveData.value != null })
        // False matches the Inactive status seeded into the store.
        assertFalse(model.simActiveLiveData.value!!)
        model.activateWireless()
        assertTrue(rig.until { model.activateResultLiveData.value != null })
        assertTrue(model.activateResultLiveData.value!!)
        // Activation is checked in the store itself: the seeded entry's simStatus must now read
        // Active.
        assertEquals("Active", SyncCloudHandler.sims(rig.cloud.store())[iccid]!!.get("simStatus").asString)

        // The bind uses the rig's serial, a room name, a CPU id built from the serial, and the
        // values 2 and 0L in the order the view model takes them.
        model.bindDevice(rig.sn, "Garage", "CPU-${rig.sn}", 2, 0L)
        assertTrue(rig.until { model.bindResultLiveData.value != null })
        // The bind result's code is the string "0" on success. The device then has to appear in
        // the store's bound map under its serial.
        assertEquals("0", model.bindResultLiveData.value!!.code)
        assertTrue(DeviceCloudHandler.devices(rig.cloud.store(), "bound").containsKey(rig.sn))
    }

    private fun device(sn: String, name: String?, verified: Boolean) = DeviceListItemBean().apply {
        this.sn = sn
        deviceName = name
        productType = 60
        model = 1
        isVerified = verified
    }

    /**
     * A RecyclerView only creates row views once it is measured and laid out. An exact 1080 by
     * 1920 size makes the rows exist as children, so tests can read them through getChildAt.
     */
    private fun <T : RecyclerView.Adapter<*>> shown(adapter: T): RecyclerView {
        val list = RecyclerView(rig.app)
        list.layoutManager = LinearLayoutManager(rig.app)
        list.adapter = adapter
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun pickingDevicesSelectsTheFirstAndCountsTheUnverifiedOnes() {
        val model = MultipleDeviceSelectViewModel(rig.app)
        // Three devices are used: one verified with a name, one unverified with no name, and one
        // unverified with a name.
        val devices = arrayOf<Parcelable?>(device("JT30ZEB4ZE0A0001", "Kitchen", true),
            device("JT30ZEB4ZE0A0002", null, false), device("JT30ZEB4ZE0A0003", "Shed", false))
        val adapter = MultipleSelectAdapter()
        // The adapter is given whatever parseDevices builds from the Parcelable array.
        // useDeviceNum is read only after this call and must come to 3, one for each device
        // passed.
        adapter.setList(model.parseDevices(devices))
        val list = shown(adapter)

        assertEquals(3, model.useDeviceNum)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // Only the first row starts checked; the other two rows, both unverified here, stay
        // unchecked.
        assertEquals(listOf(true, false, false), rows.map { it.findViewById<CheckBox>(R.id.device_select).isChecked })
        // a device without a name shows its default one
        assertTrue(rows[1].findViewById<TextView>(R.id.tv_device_name).text.isNotEmpty())
    }

    @Test
    fun progressRowsShowRetryOnlyForAFailedDevice() {
        val adapter = MultipleSynchronousAdapter()
        // The items are given status 1 and 2, and the assertions below treat the first as done and
        // the second as failed. The failed one has a null name, so it also exercises the default
        // name.
        adapter.setList(listOf(MultipleDeviceSynchronousItemBean(device("JT30ZEB4ZE0A0001", "Kitchen", true), 1),
            MultipleDeviceSynchronousItemBean(device("JT30ZEB4ZE0A0002", null, true), 2)))
        val list = shown(adapter)

        // The first two laid-out children are destructured, so the measured height has to fit both
        // rows.
        val (done, failed) = (0 until 2).map { list.getChildAt(it) }
        assertEquals(View.GONE, done.findViewById<View>(R.id.retry).visibility)
        assertEquals(View.VISIBLE, done.findViewById<View>(R.id.stateImg).visibility)
        assertEquals(View.VISIBLE, failed.findViewById<View>(R.id.retry).visibility)
        assertEquals("WN Device", failed.findViewById<TextView>(R.id.deviceName).text.toString())
    }

    @Test
    fun screensWithOnlyTheirBindingsHoldEveryViewTheBindingsRequire() {
        val inflater = LayoutInflater.from(rig.app)
        val parent = FrameLayout(rig.app)
        // The generated bindings look up each view they require while inflating. A layout that
        // lacks one of those views therefore fails here, before root is ever read.
        assertNotNull(ActivityEthernetSettingsBinding.inflate(inflater, parent, false).root)
        assertNotNull(ActivityNetHomeBinding.inflate(inflater, parent, false).root)
        // These two bindings are built through their Impl constructors from a layout inflated by
        // hand, with null passed as the first argument. The named button then has to be non-null.
        assertNotNull(ActivityBleResetDeviceGuideBindingImpl(null, inflater.inflate(R.layout.activity_ble_reset_device_guide, parent, false)).btnNext)
        assertNotNull(ActivityMetterNotesBindingImpl(null, inflater.inflate(R.layout.activity_metter_notes, parent, false)).btnContinue)
    }
}
