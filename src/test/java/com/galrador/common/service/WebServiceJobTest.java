/*
 * Once the user agrees to the privacy policy, the IoT app's optional start-up starts the
 * WebView pre-warm service (declared in the manifest, its own process); the service builds its
 * WebView on creation and can't be bound.
 */
package com.galrador.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import androidx.test.core.app.ApplicationProvider;

import com.galrador.iot.IotApplication;
import com.galrador.PrivacyPolicyHelper;
import standin.ble.StandInBleDevice;
import com.galrador.iot.utils.PrivacyPolicyInitializer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = IotApplication.class)
public class WebServiceJobTest {

    /** The IoT app's start started its BLE core, whose state is global: it is left clean. */
    @After
    public void tearDown() {
        StandInBleDevice.Companion.freshCore(ApplicationProvider.getApplicationContext());
    }

    @Test
    public void theAgreedStartUpStartsTheWebViewPreWarmService() throws Exception {
        IotApplication app = ApplicationProvider.getApplicationContext();
        PrivacyPolicyHelper.agree();
        new PrivacyPolicyInitializer(app).start();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WebService.class.getName(), started.getComponent().getClassName());
        ServiceInfo declared = app.getPackageManager().getServiceInfo(
                new ComponentName(app, WebService.class), PackageManager.GET_META_DATA);
        assertEquals(app.getPackageName() + ":web", declared.processName);

        WebService service = Robolectric.buildService(WebService.class, started).create().get();
        assertNull(service.onBind(started));
    }
}
