/*
 * Drives Google, Facebook and WeChat sign-in without the real services. For Google and Facebook,
 * the test clicks a button on a fresh LoginActivity, takes the intent started for a result and
 * hands back an answer shaped like the service's own. LoginActivity's handler then talks to the
 * local cloud and finishes into MainActivity. A WeChat answer enters through WXEntryActivity as an
 * intent with errCode and code. A new union id leads through BindPhoneActivity and SetpwActivity,
 * while a bound one goes straight home. startedClass reads the most recent intent a screen
 * started.
 */
package com.galrador.mainappchs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.SPUtils;
import com.facebook.login.LoginManager;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.view.LoginStyleInputView;
import com.galrador.mainappchs.wxapi.WXEntryActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import standin.chscloud.CloudServer;
import standin.chscloud.CloudStore;
import standin.signin.SignInHosts;
import start.Host;

/**
 * Signing in with Google, Facebook and WeChat: the test answers as the sign-in service would, and the app's own handling
 * of the answer runs to the cloud stand-in and the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginJobsTest {

    private CloudServer cloud;
    private CloudStore store;
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        SPUtils.getInstance().clear();
        cloud = Host.startCloud();
        store = cloud.store();
        Host.pointAt(cloud);
        SPUtils.getInstance().put("SP_IS_FIRSTLOGIN", true);
    }

    @After
    public void tearDown() {
        Host.run(0); // ButterKnife's click filter waits for the main thread before it takes another click
        Host.stopCloud(cloud);
    }

    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent(context, LoginActivity.class)).setup().get();
    }

    /**
     * It takes the last intent because a screen may start several, and it returns null when there
     * are none, so assertEquals reports a readable mismatch instead of throwing
     * IndexOutOfBoundsException.
     */
    private static String startedClass(Activity activity) {
        List<Intent> started = Host.started(activity);
        return started.isEmpty() ? null : started.get(started.size() - 1).getComponent().getClassName();
    }

    @Test
    public void googleSignInCreatesTheCloudAccountAndGoesHome() throws Exception {
        LoginActivity login = login();
        login.findViewById(R.id.iv_googlelogin).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        // receiveResult finds the request code through this same intent, so the answer below
        // reaches the handler that asked with 9001.
        assertEquals(9001, asked.requestCode);

        // Google's sign-in answers with the signed-in account, kept where the SDK keeps it
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"1098\",\"tokenId\":\"google-id-token\","
                + "\"email\":\"ann@example.com\",\"displayName\":\"Ann Lee\",\"givenName\":\"Ann\",\"familyName\":\"Lee\","
                + "\"photoUrl\":\"https://example.com/ann.png\",\"expirationTime\":\"" + (System.currentTimeMillis() / 1000 + 3600)
                + "\",\"obfuscatedIdentifier\":\"ann\",\"grantedScopes\":[\"email\",\"profile\"]}");
        // The same account is both stored here and carried in the result extras below, so the app
        // finds it whichever way it reads the answer.
        Storage.getInstance(login).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN);
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        assertTrue("timed out waiting for the sign-in screen to close", Host.runUntil(login::isFinishing));

        assertEquals(MainActivity.class.getName(), startedClass(login));
        assertTrue(login.isFinishing());
        // The store keys a Google account by its email and takes the display name as the account's
        // name.
        assertEquals("Ann Lee", store.account("ann@example.com").name);
        assertEquals("ann@example.com", store.accountOf(SPUtils.getInstance().getString("SP_LOGIN_TOKEN")));
    }

    @Test
    public void facebookSignInAsksTheGraphForTheUserThenTheCloud() {
        LoginActivity login = login();
        login.findViewById(R.id.iv_facebooklogin).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        // LoginManager.ACTION_LOGIN on the started intent shows that the Facebook SDK's login
        // screen was asked for.
        assertEquals(LoginManager.ACTION_LOGIN, asked.intent.getAction());

        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("access_token", SignInHosts.facebookToken("1000123")));
        assertTrue("timed out waiting for the sign-in screen to close", Host.runUntil(login::isFinishing));

        assertEquals(MainActivity.class.getName(), startedClass(login));
        // Before signing in to the cloud, the app fetches the user from the Graph /me endpoint,
        // which the local server answers here.
        assertTrue(cloud.requests().toString(), cloud.requests().contains("GET /me"));
        assertEquals("Facebook user 1000123", store.account("1000123").name);
        // SP_OAUTH_TYPE records which provider the current session came from.
        assertEquals("facebook_user", SPUtils.getInstance().getString("SP_OAUTH_TYPE"));
        assertEquals("1000123", store.accountOf(SPUtils.getInstance().getString("SP_LOGIN_TOKEN")));
    }

    @Test
    public void aNewWechatUserBindsAPhoneSetsAPasswordAndNextTimeGoesStraightIn() {
        // WeChat hands its answer (a code) to WXEntryActivity
        Intent fromWechat = new Intent(context, WXEntryActivity.class).putExtra("errCode", 0).putExtra("code", "c1");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWechat).setup().get();
        assertTrue("timed out waiting for WeChat's answer to go on", Host.runUntil(entry::isFinishing));
        List<Intent> started = Host.started(entry);
        assertEquals(BindPhoneActivity.class.getName(), started.get(0).getComponent().getClassName());
        // The bind screen receives the union id as an extra; the test expects code c1 to come back
        // as wxu-c1.
        assertEquals("wxu-c1", started.get(0).getStringExtra("unionId"));

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, started.get(0)).setup().get();
        ((LoginStyleInputView) bind.findViewById(R.id.et_bp_phone)).setText("13900000000");
        // The bind screen's send-code view shares its id name with the reset screen's.
        bind.findViewById(R.id.tv_fg_sendcode).performClick();
        assertTrue("timed out waiting for the SMS code", Host.runUntil(() -> store.sentCode("13900000000") != null));
        ((LoginStyleInputView) bind.findViewById(R.id.et_fg_vertify)).setText(store.sentCode("13900000000"));
        bind.findViewById(R.id.bt_fg_submit).performClick();
        assertTrue("timed out waiting for the phone screen to close", Host.runUntil(bind::isFinishing));
        started = Host.started(bind);
        assertEquals(SetpwActivity.class.getName(), started.get(0).getComponent().getClassName());

        SetpwActivity setpw = setPassword(started.get(0));
        assertEquals(MainActivity.class.getName(), startedClass(setpw));
        // The union id saved on the phone account is what lets a later WeChat answer find that
        // account.
        assertEquals("wxu-c1", store.account("13900000000").wechatUnionId);
        assertEquals("secret9", store.account("13900000000").password);

        // Emptying the token and replaying the same WeChat intent shows that the second pass skips
        // binding and signs straight in to the phone account with a new token.
        SPUtils.getInstance().put("SP_LOGIN_TOKEN", "");
        WXEntryActivity again = Robolectric.buildActivity(WXEntryActivity.class, fromWechat).setup().get();
        assertTrue("timed out waiting for WeChat's answer to go on", Host.runUntil(again::isFinishing));
        assertEquals(MainActivity.class.getName(), startedClass(again));
        assertEquals("13900000000", store.accountOf(SPUtils.getInstance().getString("SP_LOGIN_TOKEN")));
    }

    @Test
    public void aWechatUserBindsAPhoneWithAnSmsCodeThatBeginsWithZero() {
        Intent fromWechat = new Intent(context, WXEntryActivity.class).putExtra("errCode", 0).putExtra("code", "c2");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWechat).setup().get();
        assertTrue("timed out waiting for WeChat's answer to go on", Host.runUntil(entry::isFinishing));
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, Host.started(entry).get(0)).setup().get();
        // The code is seeded straight into the store instead of being requested. Its leading zero
        // has to survive as text, because read as a number, 012345 becomes 12345 and would not
        // match.
        store.sendCode("13900000000", "012345");
        ((LoginStyleInputView) bind.findViewById(R.id.et_bp_phone)).setText("13900000000");
        ((LoginStyleInputView) bind.findViewById(R.id.et_fg_vertify)).setText("012345");
        bind.findViewById(R.id.bt_fg_submit).performClick();
        assertTrue("timed out waiting for the phone screen to close", Host.runUntil(bind::isFinishing));

        SetpwActivity setpw = setPassword(Host.started(bind).get(0));
        assertEquals(MainActivity.class.getName(), startedClass(setpw));
        assertEquals("wxu-c2", store.account("13900000000").wechatUnionId);
    }

    /** The password screen the bind opens, given the password secret9 and submitted, once it has closed. */
    private static SetpwActivity setPassword(Intent intent) {
        SetpwActivity setpw = Robolectric.buildActivity(SetpwActivity.class, intent).setup().get();
        ((LoginStyleInputView) setpw.findViewById(R.id.et_bp_pwd)).setText("secret9");
        ((LoginStyleInputView) setpw.findViewById(R.id.et_bp_cp)).setText("secret9");
        setpw.findViewById(R.id.bt_fg_submit).performClick();
        assertTrue("timed out waiting for the password screen to close", Host.runUntil(setpw::isFinishing));
        return setpw;
    }
}
