/*
 * The transit provider /EnergyStorageModule/PD335RouterProviderImp, found by its route in
 * the running app, turns a route's jump link into the page it names, with the product type and
 * model as extras; a link of another scheme opens nothing.
 */
package com.galrador.energyStorageModule.pd335.provider

import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.galrador.common.arouter.ARouterTransitProvider
import com.galrador.common.arouter.RouterTransit
import com.galrador.energyStorageModule.unit.DeviceUnitSetActivity
import com.galrador.iot.IotApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class Pd335RouteProviderTest {

    private fun resolve(link: String) {
        val provider = ARouter.getInstance().build("/EnergyStorageModule/PD335RouterProviderImp").navigation() as ARouterTransitProvider
        val param = Bundle().apply {
            putInt("productType", 83)
            putInt("model", 1)
            putString("androidJumpUrl", link)
        }
        provider.onResolvingRoutes(RouterTransit.RouterInfo("/transit", param), null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun jumpLinkOpensThePageItNames() {
        val app = ApplicationProvider.getApplicationContext<IotApplication>()
        // ARouter keeps the context of the first app it was started with (an earlier test's): the
        // provider navigates without one, so it is pointed at this test's app.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
        shadowOf(app).clearNextStartedActivities()

        resolve("galrador://EnergyStorageModule/DeviceUnitSetActivity")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(DeviceUnitSetActivity::class.java.name, started.component!!.className)
        assertEquals(83, started.getIntExtra("productType", 0))

        resolve("https://example.invalid/EnergyStorageModule/DeviceUnitSetActivity")
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
