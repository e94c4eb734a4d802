/*
 * Renaming the current device with SolarEnergyModifyNamePopup, shown on a plain screen as
 * its host (missing from the tree) would: the field shows the session's name, an empty name is
 * refused without reaching the host, and a confirmed name goes to the session and the account's
 * device store.
 */
package com.galrador.solarenergy

import android.app.Application
import android.os.Looper
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.room.DeviceItemService
import com.galrador.common.room.UsersDatabase
import com.galrador.common.service.ServiceLocator
import com.galrador.common.utils.UserInfoStore
import com.galrador.solarenergy.widget.SolarEnergyModifyNamePopup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.UserSession

@RunWith(RobolectricTestRunner::class)
class SolarRenameJobTest {
    /**
     * The device is stored under this serial and then made current in the session.
     */
    private val sn = "FD10ZEB4ZE0A0042"

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Utils and SpUtils are given the application before the database, service and user store
        // are used.
        Utils.init(app)
        SpUtils.init(app)
        // The database instance and the DeviceItemService registration are dropped so a test does
        // not start with those of an earlier one; tearDown drops them again.
        UsersDatabase.cleanDatabaseInstance()
        ServiceLocator.getInstance().removeService(DeviceItemService.TAG)
        // The user id and account are set before the device is stored.
        UserInfoStore.setUserIdString("42")
        UserInfoStore.setAccount("alex@example.com")
    }

    @After
    fun tearDown() {
        UsersDatabase.cleanDatabaseInstance()
        ServiceLocator.getInstance().removeService(DeviceItemService.TAG)
    }

    private fun service() = ServiceLocator.getInstance().getService(DeviceItemService.TAG) as DeviceItemService

    /**
     * Idles the main looper, then checks, up to 300 times. It sleeps 10 ms after each failed
     * check, about 3 seconds of sleeping in all, before giving up with false.
     */
    private fun runUntil(check: () -> Boolean): Boolean {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return true
            Thread.sleep(10)
        }
        return false
    }

    @Test
    fun renamesTheCurrentDeviceAndRefusesAnEmptyName() {
        var stored = false
        // The callback sets stored once the insert finishes, and the wait below depends on it.
        service().insertTcpData(DeviceListItemBean().apply { this.sn = this@SolarRenameJobTest.sn; deviceName = "Roof panel" }) { stored = true }
        assertTrue("timed out waiting for the device to be stored", runUntil { stored })
        UserSession.getInstance().setCurrentSn(sn)
        // The popup's field is filled from this session name, as the first check shows.
        UserSession.getInstance().devicename = "Roof panel"

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val popup = SolarEnergyModifyNamePopup(host)
        val confirmed = mutableListOf<String>()
        popup.setListener(object : SolarEnergyModifyNamePopup.OnNameConfirmListener {
            override fun onNameConfirmed(name: String) {
                confirmed.add(name)
                // Calling submitName from the listener is what leads to the session and store
                // updates the last two checks expect.
                popup.submitName()
            }
        })
        popup.showPopupWindow()
        val field = popup.contentView.findViewById<EditText>(R.id.modify_name_edit)
        assertEquals("Roof panel", field.text.toString())

        field.setText("")
        popup.confirmButton!!.performClick()
        // With an empty field the listener is never called, so nothing is recorded.
        assertEquals(emptyList<String>(), confirmed)

        field.setText("Roof array")
        popup.confirmButton!!.performClick()
        assertEquals(listOf("Roof array"), confirmed)
        assertEquals("Roof array", UserSession.getInstance().devicename)
        // firstOrNull allows an empty result while the store has not caught up, so the check
        // simply polls again.
        assertTrue("timed out waiting for the new name to be stored", runUntil { service().getDeviceBySn(sn).blockingFirst().firstOrNull()?.deviceName == "Roof array" })
    }
}
