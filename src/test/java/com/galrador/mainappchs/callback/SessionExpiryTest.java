/*
 * Seeds a saved account whose token is "Bearer expired", which the store never issued, along with
 * an MMKV device-cache entry. It then triggers one request at app start and one device command
 * from an unrelated screen. assertSentToSignIn waits for the front screen to finish and checks the
 * shared outcome: LoginActivity started, token emptied, cache removed, and the expiry toast among
 * all toasts shown.
 */
package com.galrador.mainappchs.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.SPUtils;
import com.galrador.mainappchs.activity.AboutActivity;
import com.galrador.mainappchs.activity.LoginActivity;
import com.galrador.mainappchs.activity.MainActivity;
import com.galrador.mainappchs.manager.RemoteConfigHelper;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.chscloud.CloudServer;
import start.Host;

/**
 * A session the cloud no longer knows: the cloud answers code 401, and
 * EcoStringCallBack (the app's calls) or ConfigDeviceCallBack (device commands) drops the saved
 * data and token and sends the user to the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        SPUtils.getInstance().clear();
        cloud = Host.startCloud();
        Host.pointAt(cloud);
        Host.onWifi("192.168.1.23");
        // The account itself exists, so only the token is unknown to the server.
        cloud.store().addAccount("13800000000", "secret1");
        SPUtils.getInstance().put("SP_IS_FIRSTLOGIN", true);
        SPUtils.getInstance().put("SP_LOGIN_ACCOUNT", "13800000000");
        SPUtils.getInstance().put("SP_LOGIN_TOKEN", "Bearer expired");
        // The cache entry is seeded so the test can check that the expiry removes it.
        MMKV.defaultMMKV().encode("SP_DEVICE_CACHE", "x");
    }

    @After
    public void tearDown() {
        Host.run(0);
        Host.stopCloud(cloud);
    }

    private void assertSentToSignIn(Activity front) {
        assertTrue(Host.runUntil(front::isFinishing));
        assertEquals(LoginActivity.class.getName(), Host.started(front).get(0).getComponent().getClassName());
        assertEquals("", SPUtils.getInstance().getString("SP_LOGIN_TOKEN"));
        // decodeString returns null for a key that is not present, so this checks the entry was
        // removed.
        assertNull(MMKV.defaultMMKV().decodeString("SP_DEVICE_CACHE"));
        // other screens may toast the server's own message after it
        List<String> toasts = new ArrayList<>();
        // Each toast's text is read through the standard android.R.id.message view, across every
        // toast the application showed, not just the latest.
        for (Toast t : shadowOf(front.getApplication()).getShownToasts()) toasts.add(((TextView) t.getView().findViewById(android.R.id.message)).getText().toString());
        assertTrue(toasts.toString(), toasts.contains("Your sign-in has expired, please sign in again"));
    }

    @Test
    public void anExpiredSessionAtStartGoesToSignIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClass(ApplicationProvider.getApplicationContext(), MainActivity.class))
                .setup().get();

        assertSentToSignIn(main);
    }

    @Test
    public void anExpiredSessionOnADeviceCommandGoesToSignIn() {
        // AboutActivity serves only as the front screen to be sent away; the command itself comes
        // from RemoteConfigHelper, outside any screen.
        AboutActivity front = Robolectric.buildActivity(AboutActivity.class).setup().get();

        new RemoteConfigHelper().setLightStates(1);

        assertSentToSignIn(front);
    }
}
