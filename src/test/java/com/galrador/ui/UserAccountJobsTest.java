/*
 * The account jobs of the user module, each from its start as the app reaches it: the account page
 * by its route, Facebook bind and unbind on it, changing the password
 * (the form's own mismatch and same-password checks, the cloud's refusal of a wrong
 * old password, then a change), binding an email and setting the password, deleting the account
 * after a wrong then a confirmed password and the confirmation in the Pro app, and in the consumer app
 * on the reasons page, Confirm waiting for a reason and the agreement, after which the stored session
 * is gone, the app's next start opens sign-in and signing in to that account offers to keep it,
 * logging out with the MQTT link to the sign-in screen and
 * resetting a forgotten password with the code sent to the account, after a wrong code and a new
 * password typed differently twice.
 */
package com.galrador.ui;

import static com.galrador.ui.UserJobHost.idle;
import static com.galrador.ui.UserJobHost.launch;
import static com.galrador.ui.UserJobHost.sent;
import static com.galrador.ui.UserJobHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.login.LoginManager;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.utils.UserInfoStore;
import com.galrador.corebiz.mqtt.MqttClient;
import com.galrador.iot.IotApplication;
import com.galrador.iot.IotMainActivity;
import com.galrador.stub.iotcloud.IotCloudServer;
import com.galrador.ui.activity.AccountMgtActivity;
import com.galrador.ui.activity.BindEmailActivity;
import com.galrador.ui.activity.CancelLogoutActivity;
import com.galrador.ui.activity.ChangePwdActivity;
import com.galrador.ui.activity.ForgetCheckProtocolActivity;
import com.galrador.ui.activity.ForgetPwdActivity;
import com.galrador.ui.activity.LoginForZhActivity;
import com.galrador.ui.activity.ReasonsCancellationActivity;
import com.galrador.ui.activity.SetPwdActivity;
import com.galrador.ui.activity.VerifyPwdActivity;
import com.galrador.usermoudle.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import config.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

import standin.mqtt.StandInBroker;

@RunWith(RobolectricTestRunner.class)
@Config(application = IotApplication.class)
public class UserAccountJobsTest {
    /**
     * Each test assigns this from UserJobHost.signedIn on its first line, and tearDown passes it
     * on to UserJobHost.end.
     */
    private IotCloudServer cloud;

    @After
    public void tearDown() throws ReflectiveOperationException {
        // proApp is a static flag, and one test sets it to true. Resetting it after every test
        // keeps the next test in the same JVM from running as the Pro app.
        AppConfig.proApp = false;
        UserJobHost.end(cloud);
    }

    /**
     * Replaces the store's account.user entry with the parsed object. The account page is then
     * expected to show that object's fields.
     */
    private void profile(String json) {
        cloud.store().put("account.user", JsonParser.parseString(json).getAsJsonObject());
    }

    /**
     * Opens the account page through its ARouter path on the application context, as the app does,
     * instead of building the activity directly.
     */
    private AccountMgtActivity accountPage() throws InterruptedException {
        IotApplication app = ApplicationProvider.getApplicationContext();
        // Earlier start records are cleared first, so the Intent read below is the one this
        // navigation started.
        shadowOf(app).clearNextStartedActivities();
        ARouter.getInstance().build("/UserModule/AccountMgtActivity").navigation(app);
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        // Checks that the route resolves to AccountMgtActivity, then launches the page with that
        // same Intent, so any extras the router added reach the page.
        assertEquals(AccountMgtActivity.class.getName(), started.getComponent().getClassName());
        return launch(AccountMgtActivity.class, started);
    }

    @Test
    public void accountPageShowsTheProfileAndSavesANewNickname() throws Exception {
        cloud = UserJobHost.signedIn("Secret123");
        profile("{\"userId\":\"42\",\"name\":\"Alex\",\"email\":\"alex@example.com\",\"birthday\":\"1990-05-04\",\"hasPassword\":true,\"binds\":{}}");
        AccountMgtActivity page = accountPage();
        TextView name = page.findViewById(R.id.tv_user_name);
        // The test waits for the birthday as the sign that the profile has reached the views; the
        // name is only read after that.
        waitFor("the birthday", () -> "1990-05-04".equals(((TextView) page.findViewById(R.id.tv_birthday)).getText().toString()));
        assertEquals("Alex", name.getText().toString());
        // Because the profile has hasPassword set to true, the password row shows the
        // change-password label rather than a set label.
        assertEquals(page.getString(R.string.me_profile_change_pwd), ((TextView) page.findViewById(R.id.tvHasPwd)).getText().toString());

        // Clicking the name row brings up namePopup. The new text goes into its edit field, and
        // its confirm button sends the change.
        page.findViewById(R.id.ll_modify_name).performClick();
        page.namePopup.getEditText().setText("Sam");
        page.namePopup.getContentView().findViewById(R.id.confirm).performClick();
        waitFor("the new nickname", () -> "Sam".equals(name.getText().toString()));
        // The change goes to the cloud as a PUT to user/info with the name under userName. The
        // same name is also saved locally under the "name" key.
        assertTrue(sent(cloud, "PUT", "user/info").get(0).contains("\"userName\":\"Sam\""));
        assertEquals("Sam", SpUtils.getInstance().getString("name"));
    }

    @Test
    public void facebookAccountIsBoundThenUnbound() throws Exception {
        cloud = UserJobHost.signedIn("Secret123");
        profile("{\"userId\":\"42\",\"name\":\"Alex\",\"email\":\"alex@example.com\",\"hasPassword\":true,\"binds\":{}}");
        AccountMgtActivity page = accountPage();
        TextView label = page.findViewById(R.id.tv_bind_facebook);
        // With an empty binds object in the profile, the Facebook row starts on the bind label.
        waitFor("the bind label", () -> page.getString(R.string.me_third_account_bind).equals(label.getText().toString()));

        page.findViewById(R.id.ll_bind_facebook).performClick();
        // The click starts an activity for result with the login action of the Facebook SDK. The
        // test only checks that action and never runs the SDK's sign-in.
        Intent signIn = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(LoginManager.ACTION_LOGIN, signIn.getAction());
        // The login result is delivered straight to onActivityResult with the SDK's request code
        // and an access_token extra, standing in for the login screen returning.
        page.onActivityResult(LoginManager.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token-1"));
        waitFor("the unbind label", () -> page.getString(R.string.me_third_account_unbind).equals(label.getText().toString()));
        // The bind request has to carry the token taken from that result.
        assertTrue(sent(cloud, "POST", "user/third-party/bind").get(0).contains("fb-token-1"));

        // Clicking the row while it is bound opens unbindPopup. Confirming it sends an unbind
        // request naming FACEBOOK, and the label goes back to bind.
        page.findViewById(R.id.ll_bind_facebook).performClick();
        page.unbindPopup.getConfirmButton().performClick();
        waitFor("the bind label again", () -> page.getString(R.string.me_third_account_bind).equals(label.getText().toString()));
        assertTrue(sent(cloud, "POST", "user/third-party/unbind").get(0).contains("FACEBOOK"));
    }

    @Test
    public void changingThePasswordShowsTheFormsAndTheCloudsRefusalThenChangesIt() throws Exception {
        cloud = UserJobHost.signedIn("Secret123");
        ChangePwdActivity page = launch(ChangePwdActivity.class);
        EditText old = page.findViewById(R.id.et_pwd);
        EditText fresh = page.findViewById(R.id.etNewPwd);
        EditText confirm = page.findViewById(R.id.etConfirmPwd);
        TextView error = page.findViewById(R.id.tvPwdError);

        // First pass: the new password and its confirmation differ only in the last character. The
        // form rejects this itself, which the empty list of password PUTs below proves.
        old.setText("Secret123");
        fresh.setText("NewPass22");
        confirm.setText("NewPass23");
        page.findViewById(R.id.tvFinishBtn).performClick();
        waitFor("the mismatch error", () -> page.getString(R.string.me_profile_set_fail_new_pwd_mismatch).equals(error.getText().toString()));
        assertTrue(sent(cloud, "PUT", "user/password").isEmpty());

        // Second pass: the new password equals the old one. This error appears in tvNewPwdError,
        // not in the shared tvPwdError.
        fresh.setText("Secret123");
        confirm.setText("Secret123");
        page.findViewById(R.id.tvFinishBtn).performClick();
        TextView sameError = page.findViewById(R.id.tvNewPwdError);
        waitFor("the same-password error", () -> page.getString(R.string.device_user_login_err_same_pw).equals(sameError.getText().toString()));

        // Third pass: the form's checks pass, but the old password is wrong. The cloud refuses the
        // change, exactly one PUT has been recorded so far, and the stored password stays
        // Secret123.
        old.setText("Wrong999");
        fresh.setText("NewPass22");
        confirm.setText("NewPass22");
        page.findViewById(R.id.tvFinishBtn).performClick();
        waitFor("the wrong-password error", () -> "The current password is incorrect.".equals(error.getText().toString()));
        assertEquals(1, sent(cloud, "PUT", "user/password").size());
        assertEquals("Secret123", cloud.store().get("account.password", ""));

        // Only the old password is corrected; both new fields still hold NewPass22 from the third
        // pass. This second PUT succeeds, the page finishes, and the store holds the new password.
        old.setText("Secret123");
        page.findViewById(R.id.tvFinishBtn).performClick();
        waitFor("the page to close", page::isFinishing);
        assertEquals("NewPass22", cloud.store().get("account.password", ""));
    }

    @Test
    public void emailIsBoundWithAPassword() throws Exception {
        // The user signs in with an empty password, and the profile says hasPassword is false.
        // Together they make the email row show the set label.
        cloud = UserJobHost.signedIn("");
        profile("{\"userId\":\"42\",\"name\":\"Alex\",\"hasPassword\":false,\"binds\":{}}");
        // A second account is registered with an address, so the first bind attempt below runs
        // into an address that is already taken.
        UserJobHost.register(cloud, "taken@example.com", "Taken123", "NORMAL");
        AccountMgtActivity page = accountPage();
        waitFor("the email row's set label", () -> page.getString(R.string.button_set).equals(((TextView) page.findViewById(R.id.tv_email)).getText().toString()));
        page.findViewById(R.id.rl_bind_email).performClick();
        Intent bindIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(BindEmailActivity.class.getName(), bindIntent.getComponent().getClassName());

        BindEmailActivity bind = launch(BindEmailActivity.class, bindIntent);
        EditText email = bind.findViewById(R.id.etEmail);
        TextView error = bind.findViewById(R.id.tvError);
        email.setText("taken@example.com");
        bind.findViewById(R.id.tvConfirm).performClick();
        waitFor("the taken-email error", () -> bind.getString(R.string.me_enter_email_wrong).equals(error.getText().toString()));
        email.setText("new@example.com");
        bind.findViewById(R.id.tvConfirm).performClick();
        // The test waits with peek, which leaves the Intent in place for getNextStartedActivity
        // below to take and launch.
        waitFor("the password page", () -> shadowOf(bind).peekNextStartedActivity() != null);

        // SetPwdActivity is launched from the Intent that BindEmailActivity started. Its two
        // fields get the same password, so it submits; once it finishes, the store holds both the
        // new email and the new password.
        SetPwdActivity setPwd = launch(SetPwdActivity.class, shadowOf(bind).getNextStartedActivity());
        ((EditText) setPwd.findViewById(R.id.etFirst)).setText("Fresh1234");
        ((EditText) setPwd.findViewById(R.id.etSecond)).setText("Fresh1234");
        setPwd.findViewById(R.id.btnSubmit).performClick();
        waitFor("the password page to close", setPwd::isFinishing);
        JsonObject user = cloud.store().get("account.user", null);
        assertEquals("new@example.com", user.get("email").getAsString());
        assertEquals("Fresh1234", cloud.store().get("account.password", ""));
    }

    @Test
    public void accountIsDeletedAfterThePasswordIsConfirmed() throws Exception {
        cloud = UserJobHost.signedIn("Secret123");
        // A registry entry with the same password is created, and account.signedIn points at it.
        // The password check and the deletion therefore act on this account.
        UserJobHost.register(cloud, "alex@example.com", "Secret123", "NORMAL");
        cloud.store().put("account.signedIn", "alex@example.com");
        // In this Pro-app run, the delete button in the dialog is followed straight away by checks
        // at the cloud. The consumer-app test below goes through a reasons page instead.
        AppConfig.proApp = true;
        profile("{\"userId\":\"42\",\"name\":\"Alex\",\"email\":\"alex@example.com\",\"hasPassword\":true,\"binds\":{}}");
        AccountMgtActivity page = accountPage();
        waitFor("the email", () -> "alex@example.com".equals(((TextView) page.findViewById(R.id.tv_email)).getText().toString()));
        page.findViewById(R.id.rl_account_cancellation).performClick();
        Intent verifyIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(VerifyPwdActivity.class.getName(), verifyIntent.getComponent().getClassName());

        VerifyPwdActivity verify = launch(VerifyPwdActivity.class, verifyIntent);
        EditText password = verify.findViewById(R.id.etFirst);
        password.setText("Secret000");
        verify.findViewById(R.id.btnSubmit).performClick();
        // A wrong password keeps the page open and shows the incorrect-password text in
        // tvFormError.
        waitFor("the wrong-password error", () -> "Incorrect password.".equals(((TextView) verify.findViewById(R.id.tvFormError)).getText().toString()));
        password.setText("Secret123");
        verify.findViewById(R.id.btnSubmit).performClick();
        waitFor("the check to close", verify::isFinishing);
        // The Robolectric test drives this by hand: receiveResult passes the verify page's result
        // code back to the account page for the Intent it started, and only then is the delete
        // dialog's button clicked.
        shadowOf(page).receiveResult(verifyIntent, shadowOf(verify).getResultCode(), null);
        UserJobHost.dialogButton(page.getString(R.string.privacy_cancel_account_delete)).performClick();
        // Deleting the account removes its key from account.registry and sets destroyed to
        // DESTROYING on account.user. The local login token is then cleared.
        waitFor("the account gone at the cloud", () -> !cloud.store().get("account.registry", Collections.emptyMap()).containsKey("alex@example.com"));
        assertEquals("DESTROYING", ((JsonObject) cloud.store().get("account.user", null)).get("destroyed").getAsString());
        waitFor("the token cleared", () -> SpUtils.getInstance().getString("LOGIN_TOKEN").isEmpty());
    }

    @Test
    public void consumerAppDeletesTheAccountWithItsReasonsThenSignInOffersToKeepIt() throws Exception {
        cloud = UserJobHost.signedIn("Secret123");
        UserJobHost.register(cloud, "13800138000", "Secret123", "NORMAL");
        // Uses the registry entry object itself, adds an email to it, and stores that same object
        // as account.user. The test later reads destroyed back from this very object.
        JsonObject account = cloud.store().<Map<String, JsonObject>>get("account.registry", null).get("13800138000");
        account.addProperty("email", "alex@example.com");
        cloud.store().put("account.user", account);
        cloud.store().put("account.signedIn", "13800138000");
        // proApp was reset to false after the previous test, so this run goes through the consumer
        // app's path.
        AccountMgtActivity page = accountPage();
        page.findViewById(R.id.rl_account_cancellation).performClick();
        Intent verifyIntent = shadowOf(page).getNextStartedActivity();
        VerifyPwdActivity verify = launch(VerifyPwdActivity.class, verifyIntent);
        ((EditText) verify.findViewById(R.id.etFirst)).setText("Secret123");
        verify.findViewById(R.id.btnSubmit).performClick();
        waitFor("the check to close", verify::isFinishing);
        shadowOf(page).receiveResult(verifyIntent, shadowOf(verify).getResultCode(), null);
        UserJobHost.dialogButton(page.getString(R.string.privacy_cancel_account_delete)).performClick();

        ReasonsCancellationActivity reasons = opened(ReasonsCancellationActivity.class);
        Button confirm = reasons.findViewById(R.id.btnConfirm);
        // Ticking the agreement alone leaves Confirm disabled. Ticking a reason, the second child
        // of llReasons, then enables it.
        reasons.findViewById(R.id.cbAgree).performClick();
        assertFalse(confirm.isEnabled());
        CheckBox reason = (CheckBox) ((LinearLayout) reasons.findViewById(R.id.llReasons)).getChildAt(1);
        reason.performClick();
        assertTrue(confirm.isEnabled());
        ((EditText) reasons.findViewById(R.id.etRemark)).setText("Moving abroad");
        // Confirm sends the cancellation and opens sign-in. The body has to contain the ticked
        // reason's text and the remark. The user id, email and name are joined into one string, so
        // a single assertion checks that all three are empty.
        confirm.performClick();
        opened(LoginForZhActivity.class);
        assertEquals("", SpUtils.getInstance().getString("LOGIN_TOKEN"));
        assertEquals("", UserInfoStore.getUserId() + UserInfoStore.getEmail() + SpUtils.getInstance().getString("name"));
        String body = sent(cloud, "POST", "user/account/cancellation").get(0);
        assertTrue(body, body.contains(reason.getText().toString()) && body.contains("Moving abroad"));
        assertEquals("DESTROYING", account.get("destroyed").getAsString());

        // the app started again: no one is signed in, so the launcher goes on to sign-in, not the Me tab
        assertTrue(launch(IotMainActivity.class).isFinishing());
        // With the launcher finishing, the next screen started is sign-in.
        LoginForZhActivity signIn = opened(LoginForZhActivity.class);

        ((EditText) signIn.findViewById(R.id.etLoginPhone)).setText("13800138000");
        ((EditText) signIn.findViewById(R.id.etLoginSecret)).setText("Secret123");
        // The account's phone number and password are typed in. Signing in to the account marked
        // DESTROYING then has to open CancelLogoutActivity.
        signIn.findViewById(R.id.btnLogin).performClick();
        opened(CancelLogoutActivity.class);
    }

    /** The screen the app opens next (by its route), started by that Intent. */
    private static <A extends Activity> A opened(Class<A> screen) throws InterruptedException {
        // waitFor uses peek so the Intent stays queued, and then getNextStartedActivity takes it,
        // so a later call to opened sees the screen started after it.
        IotApplication app = ApplicationProvider.getApplicationContext();
        waitFor("the next screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return launch(screen, started);
    }

    @Test
    public void logoutDisconnectsMqttAndForgetsTheSession() throws Exception {
        cloud = UserJobHost.signedIn("Secret123");
        try (StandInBroker broker = StandInBroker.start()) {
            SpUtils.getInstance().putString(MqttClient.KEY_SERVER_URI, broker.serverUri());
            MqttClient.getInstance().connect(42L);
            waitFor("the MQTT connection", () -> MqttClient.getInstance().isConnected());
            AccountMgtActivity page = accountPage();
            page.findViewById(R.id.btnLogOut).performClick();
            // Confirming logoutPopup has to close the MQTT link, clear the token and user id, and
            // start LoginForZhActivity.
            page.logoutPopup.getConfirmButton().performClick();
            waitFor("the MQTT link closed", () -> !MqttClient.getInstance().isConnected());
            assertEquals("", SpUtils.getInstance().getString("LOGIN_TOKEN"));
            assertEquals("", UserInfoStore.getUserId());
            IotApplication app = ApplicationProvider.getApplicationContext();
            waitFor("the sign-in screen", () -> shadowOf(app).peekNextStartedActivity() != null);
            Intent signIn = shadowOf(app).getNextStartedActivity();
            assertEquals(LoginForZhActivity.class.getName(), signIn.getComponent().getClassName());
        }
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeSentToTheAccount() throws Exception {
        cloud = UserJobHost.signedIn("Secret123");
        // The token is emptied after signedIn, so the forgotten-password flow runs without an
        // active session.
        SpUtils.getInstance().put("LOGIN_TOKEN", "");
        UserJobHost.register(cloud, "alex@example.com", "Secret123", "NORMAL");
        SpUtils.getInstance().put("region", "United States");
        IotApplication app = ApplicationProvider.getApplicationContext();
        ARouter.getInstance().build("/UserModule/ForgetPwdActivity").navigation(app);
        idle();
        ForgetPwdActivity page = launch(ForgetPwdActivity.class, shadowOf(app).getNextStartedActivity());
        EditText account = page.findViewById(R.id.etAccount);
        // Next stays disabled for an incomplete address and becomes enabled for a full one,
        // checked before any click.
        account.setText("alex@");
        assertFalse(page.findViewById(R.id.btnNext).isEnabled());
        account.setText("alex@example.com");
        assertTrue(page.findViewById(R.id.btnNext).isEnabled());
        page.findViewById(R.id.btnNext).performClick();
        waitFor("the code page", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent checkIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(ForgetCheckProtocolActivity.class.getName(), checkIntent.getComponent().getClassName());
        assertTrue(cloud.store().get("account.code.alex@example.com", "").matches("\\d{6}"));

        ForgetCheckProtocolActivity check = launch(ForgetCheckProtocolActivity.class, checkIntent);
        EditText first = check.findViewById(R.id.etFirst);
        // A five-digit code is rejected with the wrong-code message. The stored code is then
        // accepted, and etSecond becomes visible.
        first.setText("12345");
        check.findViewById(R.id.btnSubmit).performClick();
        waitFor("the wrong-code error", () -> check.getString(R.string.device_user_signup_code_err_wrong).equals(((TextView) check.findViewById(R.id.tvFormError)).getText().toString()));
        first.setText(cloud.store().get("account.code.alex@example.com", ""));
        check.findViewById(R.id.btnSubmit).performClick();
        waitFor("the new password fields", () -> check.findViewById(R.id.etSecond).getVisibility() == android.view.View.VISIBLE);
        // Once the code is accepted, etFirst takes the new password and etSecond its repeat.
        // Values that differ by one character give the mismatch text, and matching values close
        // the page.
        first.setText("Renewed99");
        ((EditText) check.findViewById(R.id.etSecond)).setText("Renewed98");
        check.findViewById(R.id.btnSubmit).performClick();
        waitFor("the mismatch error", () -> "The two passwords do not match.".equals(((TextView) check.findViewById(R.id.tvFormError)).getText().toString()));
        ((EditText) check.findViewById(R.id.etSecond)).setText("Renewed99");
        check.findViewById(R.id.btnSubmit).performClick();
        waitFor("the page to close", check::isFinishing);
        // The reset password is checked in account.passwords under the account's address, a
        // different store key from the account.password that the change-password test checks.
        assertEquals("Renewed99", cloud.store().get("account.passwords", Collections.<String, String>emptyMap()).get("alex@example.com"));
    }
}
