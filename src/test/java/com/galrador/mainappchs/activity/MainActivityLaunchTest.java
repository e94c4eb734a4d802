/*
 * Launches MainActivity with a launcher intent under Robolectric and checks where it routes, based
 * on two saved preferences. With no first-login flag it finishes and starts SplashActivity. With
 * the flag but no token it starts LoginActivity. With a token the server issued, it stays open and
 * shows the account's devices fetched from the server. setUp starts and points at a fresh local
 * cloud and gives the host a Wi-Fi address; tearDown stops the server.
 */
package com.galrador.mainappchs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.chscloud.CloudServer;
import standin.chscloud.CloudStore;
import start.Host;

/**
 * The old app's launch routing, through MainActivity started as the launcher
 * starts it, against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLaunchTest {

    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // utilcode's SPUtils keeps its preferences object across the tests' Applications
        SPUtils.getInstance().clear();
        cloud = Host.startCloud();
        Host.pointAt(cloud);
        Host.onWifi("192.168.1.23");
    }

    @After
    public void tearDown() {
        Host.stopCloud(cloud);
    }

    private MainActivity launch() {
        // ACTION_MAIN plus the launcher category gives MainActivity the same kind of start the
        // home screen gives it.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(ApplicationProvider.getApplicationContext(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void firstRunGoesToTheSplash() {
        MainActivity main = launch();

        assertTrue(main.isFinishing());
        // Only the first intent the activity started is checked; the test expects it to be the one
        // that routes away.
        assertEquals(SplashActivity.class.getName(), Host.started(main).get(0).getComponent().getClassName());
    }

    @Test
    public void withoutATokenGoesToSignIn() {
        SPUtils.getInstance().put("SP_IS_FIRSTLOGIN", true);

        MainActivity main = launch();

        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), Host.started(main).get(0).getComponent().getClassName());
    }

    @Test
    public void aStoredTokenShowsTheDeviceTabWithTheCloudsDevices() {
        CloudStore store = cloud.store();
        store.addAccount("13800000000", "secret");
        // Two devices are bound to the account, one with the last flag true and one false; the
        // assertions below expect them as Online and Offline.
        store.bindDevice("13800000000", "R348ZXK0NI0H9768", "Garage", 1, 5, true);
        store.bindDevice("13800000000", "R682FGZ4XM8B8407", "Cabin", 2, 5, false);
        SPUtils.getInstance().put("SP_IS_FIRSTLOGIN", true);
        SPUtils.getInstance().put("SP_LOGIN_ACCOUNT", "13800000000");
        // The token comes from store.issueToken, so the server recognises it when the device list
        // is requested.
        SPUtils.getInstance().put("SP_LOGIN_TOKEN", store.issueToken("13800000000"));

        MainActivity main = launch();
        // 1500 ms of main-thread time lets the device request return and the list render.
        Host.run(1500);

        assertFalse(main.isFinishing());
        assertTrue(Host.started(main).isEmpty());
        List<String> texts = Host.visibleTexts(main);
        // Passing texts.toString() as the message prints everything visible if the check fails; a
        // serial shows with an "SN/" prefix.
        assertTrue(texts.toString(), texts.contains("Garage") && texts.contains("SN/R348ZXK0NI0H9768") && texts.contains("Online"));
        assertTrue(texts.toString(), texts.contains("Cabin") && texts.contains("Offline"));
        // The request log records the device-list call with its exact method and path, including
        // the capital V in V1.
        assertTrue(cloud.requests().contains("GET /api/V1/users/devices"));
    }
}
