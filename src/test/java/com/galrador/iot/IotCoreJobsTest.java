/*
 * The IoT app's start-up jobs beside the start itself, run as the program runs them: crash
 * reporting and analytics start when the user agrees to the privacy
 * policy; the share lookup is the service the device screens get from
 * ServiceLocator, and a BK device's settings unbind a shared device through it; and the cache of setting values the device screens write and read.
 */
package com.galrador.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.test.core.app.ApplicationProvider;

import com.galrador.ReportDataDelegate;
import com.galrador.base.utils.SpUtils;
import com.galrador.base.utils.ThrowableUtils;
import com.galrador.bkseriesmodule.setting.base.BkBaseSettingViewModel;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.service.IShareDeviceService;
import com.galrador.common.service.ServiceLocator;
import com.galrador.common.utils.CacheSettingUtils;
import com.galrador.dialog.DialogManager;
import com.umeng.commonsdk.UMConfigure;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Each test drives one start-up job through the same entry points the screens use and checks the
 * job's visible effect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IotApplication.class)
public class IotCoreJobsTest {

    @Test
    public void agreeingStartsCrashReportingAndAnalytics() throws Exception {
        // Catches whatever reaches the handler installed before agreeing. This shows that the
        // crash handler set up by agreeing passes crashes on to the handler it replaced.
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        // Saved so the finally block can restore it. Otherwise later tests in the same JVM would
        // keep the capturing lambda as their default handler.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.set(e));
        try {
            Robolectric.buildActivity(PrivacyPolicyActivity.class, new Intent()).setup().get()
                    .findViewById(com.galrador.R.id.iotPrivacyAgree).performClick();
            // Runs the main-looper work posted by the agree click, so the start-up jobs have run
            // before the handler is tested.
            shadowOf(Looper.getMainLooper()).idle();

            RuntimeException crash = new RuntimeException("boom");
            // The handler is called directly instead of by throwing, so the test thread does not
            // die. assertSame requires the very same exception to be handed on.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn.get());
            assertTrue(ThrowableUtils.hasCrashRecord());

            // Waits at most 100 × 20 ms = 2 s for analytics initialisation, stopping as soon as it
            // is done. The log check below fails if it never finishes.
            for (int i = 0; i < 100 && !UMConfigure.isInit(); i++) Thread.sleep(20);
            ReportDataDelegate.Companion.getInstance().trackEvent("device_open", Collections.singletonMap("sn", "R331"));
            assertTrue(ShadowLog.getLogsForTag("UmengStandIn").stream().anyMatch(l -> l.msg.contains("event device_open {sn=R331}")));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void theShareLookupFindsWhoSharedADevice() {
        // HW51A has two entries, user 7 with state 0 and user 42 with state 1. The lookup returns
        // "42", the state-1 entry, which is also the later one.
        SpUtils.getInstance().put("DEVICE_SHARE_LIST",
                "[{\"sn\":\"HW51A\",\"userId\":7,\"state\":0},{\"sn\":\"HW51A\",\"userId\":42,\"state\":1}]");
        IShareDeviceService shares = (IShareDeviceService) ServiceLocator.getInstance().getService(IShareDeviceService.Companion.getServicePath());

        assertEquals("42", shares.getSharedDeviceUserId("HW51A"));
        // An unknown SN yields an empty string, not null.
        assertEquals("", shares.getSharedDeviceUserId("OTHER"));
        // An unparsable stored list also yields "", rather than an exception.
        SpUtils.getInstance().put("DEVICE_SHARE_LIST", "not json");
        assertEquals("", shares.getSharedDeviceUserId("HW51A"));
    }

    @Test
    public void unbindingASharedDeviceDropsItFromTheShareListAndClosesItsDialog() {
        // Two shared devices are listed, so the assertions can show that the unbind removes only
        // the matching SN.
        SpUtils.getInstance().put("DEVICE_SHARE_LIST",
                "[{\"sn\":\"HW51A\",\"userId\":42,\"state\":1},{\"sn\":\"HW51B\",\"userId\":7,\"state\":1}]");
        android.app.Dialog dialog = new android.app.Dialog(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        // The dialog is registered under the device's SN, which lets the unbind dismiss it.
        DialogManager.show("HW51A", dialog);
        DeviceListItemBean device = new DeviceListItemBean();
        device.setSn("HW51A");
        device.setIsShareDevice(1);
        // isShareDevice 1 marks the device as shared, so the unbind goes through the share lookup.
        new BkBaseSettingViewModel(ApplicationProvider.getApplicationContext()).unbindDevice(device);

        IShareDeviceService shares = (IShareDeviceService) ServiceLocator.getInstance().getService(IShareDeviceService.Companion.getServicePath());
        assertEquals("", shares.getSharedDeviceUserId("HW51A"));
        assertEquals("7", shares.getSharedDeviceUserId("HW51B"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cachedSettingsServeRecentValuesUntilTheirScreenCloses() {
        CacheSettingUtils.INSTANCE.putValue(CacheSettingUtils.chargeUpLimit, 90);
        assertEquals(90, CacheSettingUtils.INSTANCE.getRecentValue(CacheSettingUtils.chargeUpLimit, 80));

        // Backdates the stored entry by 3000 ms. getRecentValue then falls back to the default 80,
        // while getValueOrDefault still returns 90, because only the recent read depends on age.
        CacheSettingUtils.INSTANCE.getCacheMap().put(CacheSettingUtils.chargeUpLimit, new Pair<>(90, System.currentTimeMillis() - 3000));
        assertEquals(80, CacheSettingUtils.INSTANCE.getRecentValue(CacheSettingUtils.chargeUpLimit, 80));
        assertEquals(90, CacheSettingUtils.INSTANCE.getValueOrDefault(CacheSettingUtils.chargeUpLimit, 80));

        // The one-element array lets the provider lambda return the registry that is still being
        // constructed.
        LifecycleRegistry[] lifecycle = new LifecycleRegistry[1];
        // createUnsafe drops the main-thread checks, so states can be set directly from the test.
        LifecycleRegistry screen = lifecycle[0] = LifecycleRegistry.createUnsafe(() -> lifecycle[0]);
        screen.addObserver(CacheSettingUtils.INSTANCE);
        screen.setCurrentState(Lifecycle.State.RESUMED);
        // Moving to DESTROYED delivers the destroy event to the cache observer. The default 80
        // read afterwards shows the cached value was dropped.
        screen.setCurrentState(Lifecycle.State.DESTROYED);
        assertEquals(80, CacheSettingUtils.INSTANCE.getValueOrDefault(CacheSettingUtils.chargeUpLimit, 80));
    }
}
