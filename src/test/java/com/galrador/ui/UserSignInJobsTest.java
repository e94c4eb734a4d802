/*
 * The sign-in and sign-up jobs of the user module, each from its start with the cloud stand-in: the
 * China sign-in by its route (a wrong password refused, then a password and a code
 * sign-in), an account waiting to be deleted kept from its page while the phone holds another's
 * session (the deletion cancelled), the
 * third-party sign-in finished with the password, the overseas sign-up (a used
 * email refused, a wrong code, then the new account) and the account-name page's code.
 */
package com.galrador.ui;

import static com.galrador.ui.UserJobHost.launch;
import static com.galrador.ui.UserJobHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.galrador.base.utils.SpUtils;
import com.galrador.common.bean.user.login.LoginRequestBean;
import com.galrador.common.utils.UserInfoStore;
import com.galrador.iot.IotApplication;
import com.galrador.stub.iotcloud.IotCloudServer;
import com.galrador.ui.activity.AccountNameActivity;
import com.galrador.ui.activity.CancelLogoutActivity;
import com.galrador.ui.activity.ForgetCheckProtocolActivity;
import com.galrador.ui.activity.LoginForZhActivity;
import com.galrador.ui.activity.RegisterForOverseasActivity;
import com.galrador.ui.viewmodel.BindVerifyPwdViewModel;
import com.galrador.ui.viewmodel.LoginForZhViewModel;
import com.galrador.usermoudle.R;
import com.google.gson.JsonObject;

import navigation.DeviceNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * Runs under Robolectric with IotApplication as the application, so every screen, SpUtils and
 * UserInfoStore used by a test share one simulated process, and started activities queue on the
 * application's shadow until a test takes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IotApplication.class)
public class UserSignInJobsTest {
    /**
     * Assigned at the start of each test, through signedOut or UserJobHost.signedIn directly,
     * before any call reaches the server; tearDown reads it afterwards.
     */
    private IotCloudServer cloud;

    @After
    public void tearDown() throws ReflectiveOperationException {
        // JUnit runs this after every test, failed ones included, so the server a test built goes
        // to UserJobHost.end before the next test builds its own.
        UserJobHost.end(cloud);
    }

    /** The cloud stand-in with no one signed in on the phone. */
    private void signedOut() throws java.io.IOException {
        cloud = UserJobHost.signedIn("");
        // Emptying the stored token first lets the later waits treat any non-empty LOGIN_TOKEN as
        // proof that this test's sign-in wrote it.
        SpUtils.getInstance().put("LOGIN_TOKEN", "");
    }

    /** The screen the app opens next, started by its Intent. */
    private static <A extends android.app.Activity> A next(Class<A> screen) {
        // getNextStartedActivity removes the Intent from the queue, unlike the
        // peekNextStartedActivity used in the waits, so each call to next moves on to the
        // following screen.
        Intent started = shadowOf((IotApplication) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        // Fails with both class names shown if the app opened a different screen; if none was
        // opened, started is null and the next call throws.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Launching with the captured Intent, not a new one, hands the screen whatever extras the
        // app put in it.
        return launch(screen, started);
    }

    /**
     * Casts to TextView, so the id must name a TextView or subclass; an unknown id gives null and
     * a NullPointerException.
     */
    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void chinaSignInRefusesAWrongPasswordThenSignsInByPasswordAndByCode() throws Exception {
        signedOut();
        UserJobHost.register(cloud, "13800138000", "Secret123", "NORMAL");
        // Opens the sign-in screen through the app's navigator rather than launching it directly,
        // so the wait below polls the queue and next checks which screen arrived.
        DeviceNavigator.toLogin(true);
        waitFor("the sign-in screen", () -> shadowOf((IotApplication) ApplicationProvider.getApplicationContext()).peekNextStartedActivity() != null);
        LoginForZhActivity page = next(LoginForZhActivity.class);
        EditText phone = page.findViewById(R.id.etLoginPhone);
        EditText secret = page.findViewById(R.id.etLoginSecret);
        phone.setText("13800138000");
        secret.setText("Secret000");
        page.findViewById(R.id.btnLogin).performClick();
        // The error is compared with a literal English sentence, not a string resource.
        waitFor("the sign-in error", () -> "Incorrect account or password.".equals(text(page, R.id.tvLoginError)));
        secret.setText("Secret123");
        page.findViewById(R.id.btnLogin).performClick();
        waitFor("the token", () -> !SpUtils.getInstance().getString("LOGIN_TOKEN").isEmpty());
        // The stored value is the server's account.token with a "Bearer " prefix; the second
        // argument of get is the value used when the key is absent.
        assertEquals("Bearer " + cloud.store().get("account.token", ""), SpUtils.getInstance().getString("LOGIN_TOKEN"));
        assertEquals("7", UserInfoStore.getUserId());

        // Cleared again so the wait at the end of this test can only end on the code sign-in's
        // token.
        SpUtils.getInstance().put("LOGIN_TOKEN", "");
        // Switches to code sign-in; the secret field is reused for the code, as the code is later
        // typed into it.
        page.findViewById(R.id.tvLoginMode).performClick();
        page.findViewById(R.id.btnLogin).performClick();
        // Not wrapped in waitFor: the code-empty message must be shown by the click itself, with
        // no server round trip.
        assertEquals(page.getString(R.string.me_login_err_code_empty), text(page, R.id.tvLoginError));
        page.findViewById(R.id.tvLoginSendCode).performClick();
        waitFor("the code-sent line", () -> page.getString(R.string.me_login_code_sent).equals(text(page, R.id.tvLoginError)));
        // Reads the code the server saved under account.code plus the phone number.
        secret.setText(cloud.store().get("account.code.13800138000", ""));
        page.findViewById(R.id.btnLogin).performClick();
        waitFor("the token", () -> !SpUtils.getInstance().getString("LOGIN_TOKEN").isEmpty());
        assertEquals("Bearer " + cloud.store().get("account.token", ""), SpUtils.getInstance().getString("LOGIN_TOKEN"));
    }

    @Test
    public void anAccountWaitingToBeDeletedIsKeptFromItsPage() throws Exception {
        // the phone still holds the session of alex, another account waiting to be deleted
        cloud = UserJobHost.signedIn("");
        // A second account, also waiting to be deleted, whose session the phone holds.
        UserJobHost.register(cloud, "alex@example.com", "Alex1234", "DESTROYING");
        // The singleton map is copied into a HashMap because Collections.singletonMap cannot be
        // changed, so the server can still add tokens to it.
        cloud.store().put("account.tokens", new java.util.HashMap<>(java.util.Collections.singletonMap("token-42", "alex@example.com")));
        UserJobHost.register(cloud, "13800138000", "Secret123", "DESTROYING");
        LoginForZhActivity page = launch(LoginForZhActivity.class);
        ((EditText) page.findViewById(R.id.etLoginPhone)).setText("13800138000");
        ((EditText) page.findViewById(R.id.etLoginSecret)).setText("Secret123");
        page.findViewById(R.id.btnLogin).performClick();
        waitFor("the keep-my-account page", () -> shadowOf((IotApplication) ApplicationProvider.getApplicationContext()).peekNextStartedActivity() != null);
        // When the keep-my-account page is queued, the stored session is still the other account's
        // token-42.
        assertEquals("Bearer token-42", SpUtils.getInstance().getString("LOGIN_TOKEN"));

        CancelLogoutActivity keep = next(CancelLogoutActivity.class);
        keep.findViewById(R.id.btnSubmit).performClick();
        waitFor("the next screen", () -> shadowOf((IotApplication) ApplicationProvider.getApplicationContext()).peekNextStartedActivity() != null);
        next(LoginForZhActivity.class);
        // The revoke request carries the server's account.token, not token-42; findFirst().get()
        // throws NoSuchElementException if no revoke request was sent.
        assertEquals("Bearer " + cloud.store().get("account.token", ""), cloud.requests().stream()
                .filter(r -> r.path.endsWith("user/account/cancellation/revoke")).findFirst().get().authorization);
        Map<String, JsonObject> registry = cloud.store().get("account.registry", null);
        // Only the signed-in account returns to NORMAL; the account behind the stored session
        // stays DESTROYING.
        assertEquals("NORMAL", registry.get("13800138000").get("destroyed").getAsString());
        assertEquals("DESTROYING", registry.get("alex@example.com").get("destroyed").getAsString());
    }

    @Test
    public void thirdPartySignInIsLinkedOnceThePasswordIsConfirmed() throws Exception {
        signedOut();
        UserJobHost.register(cloud, "lin@example.com", "Secret123", "NORMAL");
        LoginForZhActivity page = launch(LoginForZhActivity.class);
        // ViewModelProvider with the same owner returns the one instance per class held for that
        // activity, so this is the model the page itself would use.
        LoginForZhViewModel login = new androidx.lifecycle.ViewModelProvider(page).get(LoginForZhViewModel.class);
        LoginRequestBean google = new LoginRequestBean();
        google.setUserType("GOOGLE");
        google.setToken("google-token");
        google.setEmail("lin@example.com");
        login.login(google);
        waitFor("the Google sign-in sent", () -> !UserJobHost.sent(cloud, "POST", "user/login").isEmpty());
        // The first GOOGLE sign-in, sent with no password, stores no token.
        assertEquals("", SpUtils.getInstance().getString("LOGIN_TOKEN"));

        BindVerifyPwdViewModel verify = new androidx.lifecycle.ViewModelProvider(page).get(BindVerifyPwdViewModel.class);
        google.setPassword("Secret000");
        verify.verifyThirdPartyLogin(google);
        // The wrong password comes back as error code 2003 in the first member of errorState's
        // pair.
        waitFor("the error 2003", () -> verify.errorState.getValue().first == 2003);
        google.setPassword("Secret123");
        verify.verifyThirdPartyLogin(google);
        waitFor("the user id 7", () -> "7".equals(UserInfoStore.getUserId()));
        Map<String, String> links = cloud.store().get("account.thirdLogins", null);
        // The link is keyed by "google:" and the third-party token, and maps to the account's
        // email.
        assertEquals("lin@example.com", links.get("google:google-token"));

        // the confirmation stored its own token: the wait is for the second sign-in's
        SpUtils.getInstance().put("LOGIN_TOKEN", "");
        // The same bean is sent again, now carrying the confirmed password.
        login.login(google);
        waitFor("the token", () -> !SpUtils.getInstance().getString("LOGIN_TOKEN").isEmpty());
        assertEquals("Bearer " + cloud.store().get("account.token", ""), SpUtils.getInstance().getString("LOGIN_TOKEN"));
    }

    @Test
    public void overseasSignUpRefusesAUsedEmailThenCreatesTheAccountAfterItsCode() throws Exception {
        signedOut();
        UserJobHost.register(cloud, "taken@example.com", "Taken123", "NORMAL");
        RegisterForOverseasActivity page = launch(RegisterForOverseasActivity.class);
        ((EditText) page.findViewById(R.id.etRegisterEmail)).setText("taken@example.com");
        ((EditText) page.findViewById(R.id.etRegisterPassword)).setText("Fresh1234");
        // The submit button stays disabled until the agreement box is ticked.
        assertFalse(page.findViewById(R.id.btnRegister).isEnabled());
        page.findViewById(R.id.cbRegisterAgree).performClick();
        page.findViewById(R.id.btnRegister).performClick();
        waitFor("the email-exists error", () -> page.getString(R.string.user_signup_get_code_email_exist).equals(text(page, R.id.tvRegisterError)));
        ((EditText) page.findViewById(R.id.etRegisterEmail)).setText("new@example.com");
        // Only the email changes; the password and the ticked agreement carry over.
        page.findViewById(R.id.btnRegister).performClick();
        // This wait and the launch below read the activity's own shadow, not the application's
        // queue used in the other tests.
        waitFor("the code page", () -> shadowOf(page).peekNextStartedActivity() != null);

        ForgetCheckProtocolActivity check = launch(ForgetCheckProtocolActivity.class, shadowOf(page).getNextStartedActivity());
        ((EditText) check.findViewById(R.id.etFirst)).setText("12345");
        check.findViewById(R.id.btnSubmit).performClick();
        waitFor("the wrong-code error", () -> check.getString(R.string.device_user_signup_code_err_wrong).equals(text(check, R.id.tvFormError)));
        ((EditText) check.findViewById(R.id.etFirst)).setText(cloud.store().get("account.code.new@example.com", ""));
        check.findViewById(R.id.btnSubmit).performClick();
        // The page finishing is the sign that the correct code was accepted.
        waitFor("the page to close", check::isFinishing);
        Map<String, String> passwords = cloud.store().get("account.passwords", null);
        // The password typed on the sign-up page is what the server saved for the new account.
        assertEquals("Fresh1234", passwords.get("new@example.com"));
        assertTrue(((Map<?, ?>) cloud.store().get("account.registry", null)).containsKey("new@example.com"));
    }

    @Test
    public void accountNamePageSendsACodeToTheAccount() throws Exception {
        cloud = UserJobHost.signedIn("Secret123");
        // With the account emptied, the first click has nothing to send a code to.
        UserInfoStore.INSTANCE.setAccount("");
        AccountNameActivity page = launch(AccountNameActivity.class);
        page.findViewById(R.id.btnSubmit).performClick();
        waitFor("the no-account error", () -> "No account to send the code to.".equals(text(page, R.id.tvFormError)));

        UserInfoStore.INSTANCE.savePhone("13800138000");
        // A new page is launched once the phone is saved, and it is this page whose click sends
        // the code.
        AccountNameActivity named = launch(AccountNameActivity.class);
        named.findViewById(R.id.btnSubmit).performClick();
        // The code-sent line is the format resource filled with the phone number.
        waitFor("the code-sent line", () -> named.getString(R.string.me_account_name_code_sent, "13800138000").equals(text(named, R.id.tvFormError)));
        // The code the server keeps for the phone is exactly six digits.
        assertTrue(cloud.store().get("account.code.13800138000", "").matches("\\d{6}"));
    }
}
