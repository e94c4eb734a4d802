/*
 * Drives the signed-in account screens under Robolectric against a cloud server that Host starts
 * for each test. Each screen is opened with the Intent its caller would send. setUp clears the
 * preferences, points the app at the cloud and puts the phone on Wi-Fi. It then creates an account
 * with profile values and stores its login token, so every screen opens signed in. Tests tap
 * views, run the main thread through Host.run and Host.runUntil, and check both the screen and
 * what the cloud recorded: the account's fields and the request lines it was sent.
 */
package com.galrador.mainappchs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.view.LoginStyleInputView;
import com.lzy.okgo.OkGo;
import com.tencent.mmkv.MMKV;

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
 * The signed-in user's screens, each started by the Intent its
 * caller sends, against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The same number serves as the login account, as a profile text shown on the user tab, and as
     * the push alias whose DELETE path the logout test expects.
     */
    private static final String PHONE = "13800000000";

    private CloudServer cloud;
    /**
     * The cloud serves this record and changes it on request. Tests set its fields before opening
     * a screen and read them afterwards to see what the cloud stored.
     */
    private CloudStore.Account account;
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        // SPUtils can keep its values from an earlier test, so they are cleared to start each test
        // signed out before this test's login is written.
        SPUtils.getInstance().clear();
        cloud = Host.startCloud();
        Host.pointAt(cloud);
        Host.onWifi("192.168.1.23");
        // The password "secret1" is what the password test's first wrong attempt ("wrong1") and
        // second right one are checked against.
        account = cloud.store().addAccount(PHONE, "secret1");
        account.name = "Ann";
        account.country = "Germany(49)";
        account.address = "Main St 1";
        SPUtils.getInstance().put("SP_IS_FIRSTLOGIN", true);
        SPUtils.getInstance().put("SP_LOGIN_ACCOUNT", PHONE);
        // The token is issued by the cloud's store for this account, so the screens' requests are
        // tied to it.
        SPUtils.getInstance().put("SP_LOGIN_TOKEN", cloud.store().issueToken(PHONE));
    }

    @After
    public void tearDown() {
        Host.run(0); // ButterKnife's click filter waits for the main thread before it takes another click
        Host.stopCloud(cloud);
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A null Intent stands for a plain start of the screen class. setup() takes the screen
        // through create, start and resume, and Host.run(0) then runs the work the screen posted
        // while starting.
        T activity = Robolectric.buildActivity(screen, intent == null ? new Intent(context, screen) : intent).setup().get();
        Host.run(0);
        return activity;
    }

    /** The permission screen's rows once shown, for an account with adminLogin off and debugLogs on. */
    private RecyclerView permissionRows() {
        // With adminLogin off and debugLogs on, the two switches start in opposite states. The
        // later tests rely on that when they reuse or flip rows.
        account.permissions.put("adminLogin", 0);
        account.permissions.put("debugLogs", 1);
        PermissionActivity permissions = open(PermissionActivity.class, null);
        // The "adminLogin" text shows only once the cloud's answer has filled the list, so the
        // rows exist when they are returned.
        assertTrue(Host.runUntil(() -> Host.visibleTexts(permissions).contains("adminLogin")));
        return permissions.findViewById(R.id.rv_permission);
    }

    /** The field the screen put the cursor in (Robolectric keeps an Activity's focused view apart). */
    private static void focusOn(Activity activity, int id) {
        shadowOf(activity).setCurrentFocus(activity.findViewById(id));
    }

    private static void click(Activity activity, int id) {
        // The click is followed by Host.run(0), so work the listener posted to the main thread is
        // done before the next step.
        activity.findViewById(id).performClick();
        Host.run(0);
    }

    @Test
    public void theUserTabShowsTheProfileAndLogOutSignsOutEverywhere() {
        // A device cache entry is written first, so that its removal can show that logout clears
        // it.
        MMKV.defaultMMKV().encode("SP_DEVICE_CACHE", "x");
        MainActivity main = open(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context, MainActivity.class));
        // This tab is the one showing the profile. Its values arrive from the cloud later, hence
        // the wait for the name.
        click(main, R.id.navigation_device3);
        assertTrue(Host.runUntil(() -> Host.visibleTexts(main).contains("Ann")));
        assertTrue(Host.visibleTexts(main).contains(PHONE));
        assertEquals(PHONE, JPushInterface.getAlias(context));

        click(main, R.id.bt_logout);
        // The tap confirms the logout in the dialog the first tap opened.
        click(main, R.id.bt_cdialog_yes);
        // Logout asks the push service to drop the alias, which the cloud records as a DELETE for
        // this number.
        assertTrue("timed out waiting for the push alias to be dropped", Host.runUntil(() -> cloud.requests().contains("DELETE /v3/aliases/" + PHONE)));

        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), Host.started(main).get(0).getComponent().getClassName());
        assertNull(JPushInterface.getAlias(context));
        assertNull(MMKV.defaultMMKV().decodeString("SP_DEVICE_CACHE"));
        // The token is replaced by an empty string rather than removed.
        assertEquals("", SPUtils.getInstance().getString("SP_LOGIN_TOKEN"));
    }

    @Test
    public void theProfileShowsTheCloudsValuesAndEditsThem() {
        MyAcountActivity profile = open(MyAcountActivity.class, null);
        // The address shows only after the cloud's profile has arrived, so the other values are
        // checked after it.
        assertTrue(Host.runUntil(() -> Host.visibleTexts(profile).contains("Main St 1")));
        assertTrue(Host.visibleTexts(profile).containsAll(List.of("Ann", "Germany(49)", PHONE)));

        // a new phone number, in the screen's own dialog
        click(profile, R.id.rl_ma_mobilephone);
        ((EditText) profile.findViewById(R.id.et_etinfo)).setText("13600000000");
        click(profile, R.id.bt_ok_etinfo);
        assertTrue(Host.runUntil(() -> Host.visibleTexts(profile).contains("13600000000")));

        // the name, on SetUserInfoActivity
        click(profile, R.id.tv_accout_name);
        // The test opens the next screen itself from the recorded Intent, since Robolectric does
        // not start it. The "type" extra chooses which form that screen shows.
        Intent nameIntent = Host.started(profile).get(0);
        assertEquals("name", nameIntent.getStringExtra("type"));
        SetUserInfoActivity name = open(SetUserInfoActivity.class, nameIntent);
        focusOn(name, R.id.et_editname);
        ((LoginStyleInputView) name.findViewById(R.id.et_editname)).setText("Cleo");
        click(name, R.id.iv_actionbaradd);
        // The screen finishes only after the cloud has taken the name, so account.name can be
        // checked once it has.
        assertTrue("timed out waiting for the name screen to close", Host.runUntil(name::isFinishing));
        assertEquals("Cleo", account.name);

        // the password: the old one must be right
        SetUserInfoActivity password = open(SetUserInfoActivity.class,
                new Intent(profile, SetUserInfoActivity.class).putExtra("type", "password"));
        focusOn(password, R.id.et_pw_old);
        ((LoginStyleInputView) password.findViewById(R.id.et_pw_old)).setText("wrong1");
        ((LoginStyleInputView) password.findViewById(R.id.et_pw_new)).setText("secret2");
        ((LoginStyleInputView) password.findViewById(R.id.et_pw_confirm)).setText("secret2");
        click(password, R.id.iv_actionbaradd);
        // With the wrong old password the screen shows this toast and stays open, so the same
        // screen is filled in again.
        assertTrue(Host.runUntil(() -> "The old password is wrong".equals(Host.toast())));
        ((LoginStyleInputView) password.findViewById(R.id.et_pw_old)).setText("secret1");
        click(password, R.id.iv_actionbaradd);
        assertTrue("timed out waiting for the password screen to close", Host.runUntil(password::isFinishing));
        // The cloud now holds the new password, which shows the second try went through.
        assertEquals("secret2", account.password);
    }

    @Test
    public void permissionsShowTheAccountsRowsAndASwitchChangesOne() {
        RecyclerView rows = permissionRows();
        // the rows come in the screen's own order: debugLogs before adminLogin
        assertEquals("debugLogs", ((TextView) rows.getChildAt(0).findViewById(R.id.item_tv_pname)).getText().toString());
        // Row 1 is adminLogin, whose switch starts off because the account's value is 0.
        CompoundButton admin = rows.getChildAt(1).findViewById(R.id.item_sb_permisson);
        assertFalse(admin.isChecked());

        admin.performClick();
        // The new value is written to SPUtils under the permission's name, and the cloud's account
        // is checked to match.
        assertTrue("timed out waiting for the switched permission to be kept", Host.runUntil(() -> SPUtils.getInstance().getInt("adminLogin", -1) == 1));

        assertEquals(Integer.valueOf(1), account.permissions.get("adminLogin"));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aPermissionRowReboundToAnotherSendsNoChange() {
        RecyclerView rows = permissionRows();

        // the switched-on debugLogs row reused for the switched-off adminLogin, as a scrolled list does
        ((RecyclerView.Adapter) rows.getAdapter()).onBindViewHolder(rows.getChildViewHolder(rows.getChildAt(0)), 1);
        // Waiting until OkHttp runs no calls means any request the rebinding started has finished
        // before the cloud's log is read.
        assertTrue(Host.runUntil(() -> OkGo.getOkHttpClient().dispatcher().runningCallsCount() == 0));

        // Binding the on row to the off permission must not send a change, and debugLogs keeps its
        // value of 1.
        assertFalse(cloud.requests().contains("POST /api/v1/users/setPermission"));
        assertEquals(Integer.valueOf(1), account.permissions.get("debugLogs"));
    }

    @Test
    public void aRefusedOrFailedPermissionChangeSetsTheSwitchBack() {
        RecyclerView rows = permissionRows();
        CompoundButton logs = rows.getChildAt(0).findViewById(R.id.item_sb_permisson);
        CompoundButton admin = rows.getChildAt(1).findViewById(R.id.item_sb_permisson);

        // the cloud refuses adminLogin with a non-zero code: nothing is kept, the switch goes back, nothing is sent again
        account.permissions.remove("adminLogin");
        // Without an adminLogin entry the cloud refuses the change, so the switch should go back
        // off.
        admin.performClick();
        assertTrue("timed out waiting for the refused switch to go back", Host.runUntil(() -> !admin.isChecked()));
        // The default of -1 comes back, which shows nothing was stored for the refused permission.
        assertEquals(-1, SPUtils.getInstance().getInt("adminLogin", -1));
        assertTrue(Host.runUntil(() -> OkGo.getOkHttpClient().dispatcher().runningCallsCount() == 0));
        // Exactly one request is sent, so setting the switch back did not fire the listener into a
        // second send.
        assertEquals(1, cloud.requests().stream().filter("POST /api/v1/users/setPermission"::equals).count());

        // the cloud can't be reached: the debugLogs switch goes back on
        Host.stopCloud(cloud);
        // Switching debugLogs off while the cloud is stopped makes the request fail, and the
        // switch should turn back on.
        logs.performClick();
        assertTrue("timed out waiting for the failed switch to go back", Host.runUntil(logs::isChecked));
    }

    @Test
    public void thePushSwitchShowsAndChangesTheCloudsOption() {
        // The account starts with push off, so the switch the cloud's answer sets shows off before
        // the tap.
        account.pushEnabled = false;
        NotifycationActivity notifications = open(NotifycationActivity.class, null);
        // The cloud's answer sets the switch; coming after the tap, it would turn it back off and the listener
        // would send that. OkGo hands the answer to the main thread before OkHttp counts the call finished.
        assertTrue("timed out waiting for the cloud's answer to the push option", Host.runUntil(() ->
                cloud.requests().contains("GET /api/v1/users/pushOptions") && OkGo.getOkHttpClient().dispatcher().runningCalls()
                        .stream().noneMatch(call -> call.request().url().encodedPath().endsWith("/pushOptions"))));
        // Runs the cloud's answer, already handed to the main thread, so it sets the switch before
        // the tap and not after.
        Host.run(0);
        CompoundButton push = notifications.findViewById(R.id.sb_notifycation);
        assertFalse(push.isChecked());

        push.performClick();
        assertTrue("timed out waiting for the cloud to take the push option", Host.runUntil(() -> account.pushEnabled));

        assertTrue(account.pushEnabled);
        // After the cloud's answer the switch is left enabled, ready for another tap.
        assertTrue(push.isEnabled());
    }

    @Test
    public void choosingALanguageTellsTheCloudAndRestartsInIt() {
        LanguageActivity language = open(LanguageActivity.class, null);
        RecyclerView rows = language.findViewById(R.id.rv_language);
        // Row 1 is Chinese. The cloud is sent "zh-CN", while the app keeps "zh" in its own
        // setting.
        rows.getChildAt(1).performClick(); // Chinese
        assertTrue("timed out waiting for the cloud to take the language", Host.runUntil(() -> "zh-CN".equals(account.language)));

        assertEquals("zh", SPUtils.getInstance().getString("SP_LANGUAGE"));
        Intent restart = Host.started(language).get(0);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart clears the task, so the new MainActivity is the only screen. Opening it
        // shows it uses the chosen language.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        MainActivity main = open(MainActivity.class, restart);
        assertEquals("zh", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyPolicy() {
        AboutActivity about = open(AboutActivity.class, null);
        // The version text is joined by a tab, so the expected string must contain it exactly.
        assertTrue(Host.visibleTexts(about).contains("Version\t1.0.22"));

        click(about, R.id.tv_about_pp);

        Intent browser = Host.started(about).get(0);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The privacy policy opens as a VIEW Intent for the app's URI, left to whatever app
        // handles it.
        assertEquals(com.galrador.mainappchs.global.URL.URI_PRIVACY_POLICY, browser.getDataString());
    }

    @Test
    public void theSentScreenShowsTheAccountAndGoesBack() {
        // The account passed in the extra is shown as it is, and the back-to-login button finishes
        // the screen.
        SendSuccessActivity sent = open(SendSuccessActivity.class,
                new Intent(context, SendSuccessActivity.class).putExtra("account", "ann@example.com"));
        assertTrue(Host.visibleTexts(sent).contains("ann@example.com"));

        click(sent, R.id.bt_backtologin);

        assertTrue(sent.isFinishing());
    }
}
