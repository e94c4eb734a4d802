/*
 * The app's declared ARouter routes resolve in the running program: after the IoT app's start has
 * registered the generated route tables, a route path reaches its screen, and an undeclared path
 * reaches none.
 */
package com.galrador.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = IotApplication.class)
public class IotRouteTest {

    @Test
    public void declaredRouteReachesItsScreen() {
        IotApplication app = ApplicationProvider.getApplicationContext();
        shadowOf(app).clearNextStartedActivities();

        ARouter.getInstance().build("/app/IotMainActivity").navigation(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(IotMainActivity.class.getName(), started.getComponent().getClassName());

        ARouter.getInstance().build("/app/NoSuchActivity").navigation(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
