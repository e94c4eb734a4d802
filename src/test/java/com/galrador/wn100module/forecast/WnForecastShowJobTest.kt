/*
 * The forecast page, opened as the guide opens it, shows the month's forecast a day and what
 * the group generated, both from the cloud stand-in (which works the forecast out from the group and
 * days asked), today's forecast as the headline, the learning tip, and the calibration prompt when
 * the generated days are well off their forecast. Without the cloud the values give way to "-".
 */
package com.galrador.wn100module.forecast

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import com.galrador.kt210module.DevicesHosts
import com.galrador.kt210module.DevicesHosts.Companion.runUntil
import com.galrador.wn100module.utils.PowerFormatter
import com.google.gson.JsonObject
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.galrador.iot.IotApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import androidx.lifecycle.ViewModelProvider
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class WnForecastShowJobTest {
    private val hosts = DevicesHosts("WN511A0001")

    @After
    fun tearDown() = hosts.close()

    private fun open(groupId: Int): WnForecastShowActivity {
        // as DeviceNavigator.goForecastShow opens it from the guide
        ARouter.getInstance().build("/wn100module/WnForecastShowActivity").withInt("groupId", groupId)
            .withString("sn", "WN511A0001").withString("deviceInitTimestamp", "2026-01-02 08:00:00").navigation(hosts.app)
        shadowOf(Looper.getMainLooper()).idle()
        var started = shadowOf(hosts.app).nextStartedActivity
        while (started.component?.className != WnForecastShowActivity::class.java.name) {
            started = shadowOf(hosts.app).nextStartedActivity
        }
        return Robolectric.buildActivity(WnForecastShowActivity::class.java, started).setup().get()
    }

    @Test
    fun theForecastAndTheGeneratedDaysAreShownAndAnOffForecastAsksForCalibration() {
        val cloud = hosts.startCloud()
        val month = LocalDate.now().withDayOfMonth(1)
        cloud.store().put("wn.solar.7", JsonObject().apply {
            addProperty(month.toString(), 150)
            addProperty(month.plusDays(1).toString(), 120)
        })
        val screen = open(7)
        val chart = screen.findViewById<WnForecastShowView>(com.galrador.wn100module.R.id.forecast_show_view)
        val tip = screen.findViewById<View>(com.galrador.wn100module.R.id.layout_tip)
        val headlineView = screen.findViewById<android.widget.TextView>(com.galrador.wn100module.R.id.tv_power_value)
        // the forecast, today's generation, the check and the tip state are four requests, answered in any order
        assertTrue(runUntil { chart.forecastValues.isNotEmpty() && headlineView.text.isNotEmpty() && ShadowDialog.getLatestDialog() != null && tip.visibility == View.VISIBLE })

        assertEquals(month.lengthOfMonth(), chart.forecastValues.size)
        assertEquals(listOf(150f, 120f), chart.showData.take(2))
        val today = chart.forecastValues[LocalDate.now().dayOfMonth - 1].toDouble()
        val headline = PowerFormatter.formatEnergyUnit(today)
        assertEquals(headline.value, headlineView.text.toString())
        assertEquals("kWh", screen.findViewById<android.widget.TextView>(com.galrador.wn100module.R.id.tv_power_unit).text.toString())
        // two days reported: the forecast is still learning
        assertEquals(View.VISIBLE, tip.visibility)
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("The forecast is off from what your system generated. Calibrate it?", shadowOf(prompt).message.toString())
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertFalse(prompt.isShowing)
        assertTrue(cloud.requests().any { it.path == "app/wn/forecast/line" && it.body.contains("\"groupId\":7") })

        screen.findViewById<View>(com.galrador.wn100module.R.id.btn_calibrate).performClick()
        assertFalse(chart.forecastShow)
    }

    @Test
    fun aFailedCalibrationCheckLeavesTheForecastAndGenerationShown() {
        // a day of last month whose reading the cloud can't read: its check fails, the month's line and today's forecast don't
        hosts.startCloud().store().put("wn.solar.9", JsonObject().apply { addProperty(LocalDate.now().withDayOfMonth(1).minusDays(1).toString(), "n/a") })
        val screen = open(9)
        val chart = screen.findViewById<WnForecastShowView>(com.galrador.wn100module.R.id.forecast_show_view)
        val headline = screen.findViewById<android.widget.TextView>(com.galrador.wn100module.R.id.tv_power_value)
        val unit = screen.findViewById<android.widget.TextView>(com.galrador.wn100module.R.id.tv_power_unit)
        assertTrue(runUntil { chart.forecastValues.isNotEmpty() && headline.text.isNotEmpty() && ShadowLog.getLogsForTag("WnForecastShowViewModel").isNotEmpty() })
        assertNotEquals(true, ViewModelProvider(screen)[WnForecastShowViewModel::class.java].getNetError().value)
        assertFalse(chart.netError)
        assertEquals("kWh", unit.text.toString())
    }

    @Test
    fun withoutTheCloudTheValuesGiveWayToADash() {
        hosts.startCloud().stop()
        val screen = open(8)
        val chart = screen.findViewById<WnForecastShowView>(com.galrador.wn100module.R.id.forecast_show_view)
        assertTrue(runUntil { chart.netError })
        assertEquals("-", screen.findViewById<android.widget.TextView>(com.galrador.wn100module.R.id.tv_power_value).text.toString())
    }
}
