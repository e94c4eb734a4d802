/*
 * Drives LoginActivity under Robolectric against a local cloud server that each test starts in
 * setUp and stops in tearDown, then checks what a sign-in leaves behind. setUp clears the SPUtils
 * preferences, points the app at the fresh server and sets the first-login flag. signIn types into
 * both input views, clicks the button and pumps the main looper until the screen finishes or a
 * toast appears. The assertions read the intents the screen started, the toast, the saved
 * preferences and the server's store; the last test instead walks the hidden server-setting
 * screen.
 */
package com.galrador.mainappchs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.SPUtils;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.view.LoginStyleInputView;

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
 * Signing in to the old app, through LoginActivity
 * started as MainActivity starts it, against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private CloudServer cloud;
    private CloudStore store;

    @Before
    public void setUp() throws Exception {
        // Clearing comes first so that a token or account saved by an earlier test cannot decide
        // where this one goes.
        SPUtils.getInstance().clear();
        cloud = Host.startCloud();
        // The store is the object the server answers from, so tests can seed accounts in it
        // directly and map saved tokens back to accounts.
        store = cloud.store();
        Host.pointAt(cloud);
        // Without this flag, a launcher start of MainActivity goes to SplashActivity instead of
        // the sign-in screen, as MainActivityLaunchTest shows.
        SPUtils.getInstance().put("SP_IS_FIRSTLOGIN", true);
    }

    @After
    public void tearDown() {
        Host.run(0); // ButterKnife's click filter waits for the main thread before it takes another click
        Host.stopCloud(cloud);
    }

    private LoginActivity signIn(String account, String password) {
        // Built with an explicit intent, the same way MainActivity starts the sign-in screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), LoginActivity.class)).setup().get();
        ((LoginStyleInputView) login.findViewById(R.id.et_input_account)).setText(account);
        ((LoginStyleInputView) login.findViewById(R.id.et_input_pwd)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        // The wait ends on either outcome, so one helper serves both the success and the failure
        // tests; a false result means neither happened, and the message reports it.
        assertTrue("timed out waiting for the sign-in to go on or show a toast", Host.runUntil(() -> login.isFinishing() || Host.toast() != null));
        return login;
    }

    @Test
    public void phoneAndPasswordSignInGoesHomeWithTheCloudsToken() {
        store.addAccount("13800000000", "secret1");

        LoginActivity login = signIn("13800000000", "secret1");

        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), Host.started(login).get(0).getComponent().getClassName());
        // The saved token has to map back to the account in the store, which shows it is the token
        // the server issued and not just any non-empty string.
        assertEquals("13800000000", store.accountOf(SPUtils.getInstance().getString("SP_LOGIN_TOKEN")));
        assertEquals("13800000000", SPUtils.getInstance().getString("SP_LOGIN_ACCOUNT"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        store.addAccount("13800000000", "secret1");

        LoginActivity login = signIn("13800000000", "secret2");

        assertFalse(login.isFinishing());
        assertEquals("Incorrect password", Host.toast());
        assertTrue(Host.started(login).isEmpty());
        // SPUtils.getString returns "" for a key that was never written, so this checks that
        // nothing was saved after the clear in setUp.
        assertEquals("", SPUtils.getInstance().getString("SP_LOGIN_TOKEN"));
    }

    @Test
    public void theHiddenServerSettingPointsTheAppAtAnotherCloud() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The test relies on six taps on the debug image, each followed by 50 ms of main-thread
        // time, being enough for the server-setting button to then start ServerSettingActivity.
        for (int i = 0; i < 6; i++) {
            login.findViewById(R.id.iv_debug_server).performClick();
            Host.run(50);
        }
        login.findViewById(R.id.bt_serversetting).performClick();
        List<Intent> started = Host.started(login);
        assertEquals(ServerSettingActivity.class.getName(), started.get(0).getComponent().getClassName());

        // Built from the very intent the sign-in screen started, so it sees the same extras.
        ServerSettingActivity setting = Robolectric.buildActivity(ServerSettingActivity.class, started.get(0)).setup().get();
        // The settings screen shows the address the app currently points at, which is the local
        // server's base URL set in setUp.
        assertTrue(Host.visibleTexts(setting).contains(cloud.baseUrl()));
        setting.findViewById(R.id.rb_server_china).performClick();
        Host.run(0);
        // Choosing the China option switches LOGIN_URL to that fixed host with /api/v1/login
        // appended.
        assertEquals("https://cn-server.example/api/v1/login", com.galrador.mainappchs.global.URL.getInstance(setting).LOGIN_URL);
        setting.findViewById(R.id.rb_server_other).performClick();
        Host.run(0);
        // Choosing the other option writes the local server's base URL back into SP_BASE_IP.
        assertEquals(cloud.baseUrl(), SPUtils.getInstance().getString("SP_BASE_IP"));
        android.widget.EditText address = setting.findViewById(R.id.et_server_debug);
        address.setText("http://cloud.test:8086");
        assertEquals("cloud.test", SPUtils.getInstance().getString("SP_BASE_IP_WIFI"));
        assertEquals("http://cloud.test:8086/api/v1/login", com.galrador.mainappchs.global.URL.getInstance(setting).LOGIN_URL);
    }
}
