/*
 * Exercises sign-up and password reset, both starting from a LoginActivity built fresh in setUp,
 * against a local cloud whose store records the SMS codes it sends. Each flow taps a button on the
 * sign-in screen, builds the next screen from the intent that was started, asks for a code, and
 * waits until the store holds one for that phone. It then types that code back in and submits. The
 * results are read from the store's accounts, the saved token and the toasts.
 */
package com.galrador.mainappchs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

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
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import standin.chscloud.CloudServer;
import standin.chscloud.CloudStore;
import start.Host;

/**
 * Signing up with a phone and an SMS code, and resetting a password by SMS code,
 * from the sign-in screen's buttons, against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobsTest {

    private CloudServer cloud;
    private CloudStore store;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        SPUtils.getInstance().clear();
        cloud = Host.startCloud();
        store = cloud.store();
        Host.pointAt(cloud);
        SPUtils.getInstance().put("SP_IS_FIRSTLOGIN", true);
        // The sign-in screen is built last in setUp, after the preferences are cleared and the app
        // is pointed at the cloud.
        login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), LoginActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        Host.run(0); // ButterKnife's click filter waits for the main thread before it takes another click
        Host.stopCloud(cloud);
    }

    /**
     * The cast means the id must belong to a LoginStyleInputView; any other view fails with a
     * ClassCastException.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((LoginStyleInputView) activity.findViewById(id)).setText(text);
    }

    /** Opens the sign-up screen from the sign-in screen, asks for a code and fills the form. */
    private SignActivity signUp(String phone, String password, String again) {
        login.findViewById(R.id.bt_sign).performClick();
        // The sign-up button uses a plain start, so the SignActivity intent is read from the
        // sign-in screen's started intents.
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, Host.started(login).get(0)).setup().get();
        type(sign, R.id.et_sg_account, phone);
        sign.findViewById(R.id.tv_sendcode).performClick();
        // The code exists only once the server has stored it, so waiting on store.sentCode keeps
        // the test from typing null into the code field.
        assertTrue("timed out waiting for the SMS code", Host.runUntil(() -> store.sentCode(phone) != null));
        type(sign, R.id.et_sg_name, "Bo");
        type(sign, R.id.et_vertify, store.sentCode(phone));
        type(sign, R.id.et_sg_pwd, password);
        type(sign, R.id.et_sg_repwd, again);
        ((CheckBox) sign.findViewById(R.id.ck_sgsubmit)).setChecked(true);
        sign.findViewById(R.id.bt_fg_submit).performClick();
        // As in sign-in, either finishing or a toast ends the wait, so one helper serves both
        // outcomes.
        assertTrue("timed out waiting for the sign-up to go on or show a toast", Host.runUntil(() -> sign.isFinishing() || Host.toast() != null));
        return sign;
    }

    @Test
    public void signingUpKeepsTheAccountAndSignsIn() {
        SignActivity sign = signUp("13700000000", "secret7", "secret7");

        assertTrue(sign.isFinishing());
        List<Intent> started = Host.started(sign);
        assertEquals(MainActivity.class.getName(), started.get(0).getComponent().getClassName());
        // The "type" extra of "sign" marks a home screen that was reached by signing up.
        assertEquals("sign", started.get(0).getStringExtra("type"));
        assertEquals("secret7", store.account("13700000000").password);
        assertEquals("Bo", store.account("13700000000").name);
        assertEquals("13700000000", store.accountOf(SPUtils.getInstance().getString("SP_LOGIN_TOKEN")));
    }

    @Test
    public void twoDifferentPasswordsAreCaughtBeforeAnythingIsSent() {
        SignActivity sign = signUp("13700000000", "secret7", "secret8");

        assertFalse(sign.isFinishing());
        assertEquals("The two passwords differ", Host.toast());
        // A mismatch is caught on the device: no register request reaches the server and no
        // account is created.
        assertFalse(cloud.requests().contains("POST /api/v1/register"));
        assertEquals(null, store.account("13700000000"));
    }

    @Test
    public void aPasswordResetBySmsCodeTakesTheNewPasswordBackToSignIn() {
        store.addAccount("13800000000", "old111");
        login.findViewById(R.id.tv_fgpw).performClick();
        // The forgot-password button starts its screen for a result, so the request is taken from
        // here so that the result can be handed back later.
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        ForgetpwActivity forget = Robolectric.buildActivity(ForgetpwActivity.class, asked.intent).setup().get();

        type(forget, R.id.et_fg_account, "13800000000");
        forget.findViewById(R.id.tv_fg_sendcode).performClick();
        assertTrue("timed out waiting for the SMS code", Host.runUntil(() -> store.sentCode("13800000000") != null));
        type(forget, R.id.et_fg_pwd, "new222");
        type(forget, R.id.et_fg_cp, "new222");
        type(forget, R.id.et_fg_vertify, store.sentCode("13800000000"));
        forget.findViewById(R.id.bt_fg_submit).performClick();
        // Closing the reset screen is the only sign that the reset went through, so the wait is on
        // finishing and not on a toast.
        assertTrue("timed out waiting for the reset screen to close", Host.runUntil(forget::isFinishing));

        assertEquals("new222", store.account("13800000000").password);
        // Separately built Robolectric activities do not pass results to each other, so the reset
        // screen's result code and intent are fed back by hand; only then does the sign-in screen
        // show its toast.
        shadowOf(login).receiveResult(asked.intent, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        assertEquals("Password reset, please sign in", Host.toast());
    }
}
