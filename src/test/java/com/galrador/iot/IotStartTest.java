/*
 * The IoT app started as the program starts it (IotApplication, then the launcher's
 * Intent). Without an agreement only the privacy policy shows: the launcher closes and the policy
 * screen is what is started. Agreeing records it and opens the home screen.
 */
package com.galrador.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.galrador.PrivacyPolicyHelper;
import com.galrador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = IotApplication.class)
public class IotStartTest {

    @Test
    public void withoutAgreementOnlyThePrivacyPolicyShows() {
        IotApplication app = ApplicationProvider.getApplicationContext();
        Intent policy = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, IotMainActivity.class);
        ActivityController<IotMainActivity> home = Robolectric.buildActivity(IotMainActivity.class, launch).setup();
        assertTrue(home.get().isFinishing());

        PrivacyPolicyActivity screen = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        assertEquals("Privacy Policy", ((TextView) screen.findViewById(R.id.iotPrivacyTitle)).getText().toString());
        assertFalse(PrivacyPolicyHelper.isAgreed());

        screen.findViewById(R.id.iotPrivacyAgree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrivacyPolicyHelper.isAgreed());
        assertTrue(screen.isFinishing());
        assertEquals(IotMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
