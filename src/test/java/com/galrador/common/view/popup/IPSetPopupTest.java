/*
 * Switching the backend host (debug) with IPSetPopup: a preset host is stored and shown,
 * the old host's sign-in is dropped, and confirming a change clears the user's data before the
 * caller's listener runs; a typed text that is no http(s) URL changes nothing.
 */
package com.galrador.common.view.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.Utils;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.R;
import com.galrador.common.utils.UserInfoStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class IPSetPopupTest {
    private IPSetPopup popup;

    @Before
    public void setUp() {
        Utils.init(ApplicationProvider.getApplicationContext());
        SpUtils.init(ApplicationProvider.getApplicationContext());
        // The host and token stand for the current sign-in, so the test can see both change.
        SpUtils.getInstance().putString("service_host", "https://api-sit.backend.example");
        SpUtils.getInstance().putString("LOGIN_TOKEN", "Bearer old-host");
        // A non-empty user id lets the confirm check see that it was cleared.
        UserInfoStore.INSTANCE.setUserIdString("42");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        popup = new IPSetPopup(activity);
        popup.showPopupWindow();
        // Idling lets the popup finish showing before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPresetHostIsStoredAndConfirmingClearsTheUser() {
        TextView current = popup.findViewById(R.id.tvCurrentIp);
        assertEquals("https://api-sit.backend.example", current.getText().toString());

        // Tapping the dev preset stores and shows its host right away and empties LOGIN_TOKEN.
        popup.findViewById(R.id.tvDevIp).performClick();
        assertEquals("https://api-dev.backend.example", SpUtils.getInstance().getString("service_host"));
        assertEquals("https://api-dev.backend.example", current.getText().toString());
        assertTrue(SpUtils.getInstance().getString("LOGIN_TOKEN").isEmpty());

        AtomicBoolean passedOn = new AtomicBoolean();
        // The listener records whether the user id was already empty when it ran. This proves that
        // clearing happens before the caller is called.
        popup.setOnClickListener(v -> passedOn.set(UserInfoStore.INSTANCE.getUserId().isEmpty()));
        popup.findViewById(R.id.confirm).performClick();
        assertTrue("the user is cleared before the caller's listener runs", passedOn.get());
    }

    @Test
    public void aTypedTextThatIsNoUrlChangesNothing() {
        ((EditText) popup.findViewById(R.id.set_ip)).setText("api.backend.example");
        popup.findViewById(R.id.modify_ip).performClick();
        assertEquals("https://api-sit.backend.example", SpUtils.getInstance().getString("service_host"));
        assertEquals("请输入正确IP", ShadowToast.getTextOfLatestToast());

        ((EditText) popup.findViewById(R.id.set_ip)).setText("http://127.0.0.1:8080/");
        popup.findViewById(R.id.modify_ip).performClick();
        assertEquals("http://127.0.0.1:8080/", SpUtils.getInstance().getString("service_host"));
    }
}
