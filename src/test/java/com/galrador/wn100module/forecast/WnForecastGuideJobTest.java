/*
 * The forecast guide, opened by its route for a group, lets the user go on to the forecast
 * only once a location is set and the privacy policy is agreed to; the picked place and the
 * agreement are kept for the group, so the guide shows them on the next visit. A place-picker
 * result that holds no place is ignored.
 */
package com.galrador.wn100module.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galrador.common.map.bean.SelectPlaceBean;
import com.galrador.iot.IotApplication;
import com.galrador.wn100module.databinding.WnActivityForecastShowGuideBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ble.StandInBleDevice;

@RunWith(RobolectricTestRunner.class)
@Config(application = IotApplication.class)
public class WnForecastGuideJobTest {

    @After
    public void tearDown() {
        StandInBleDevice.Companion.freshCore(ApplicationProvider.getApplicationContext());
    }

    private static WnActivityForecastShowGuideBinding views(Activity screen) {
        return WnActivityForecastShowGuideBinding.bind(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static WnForecastShowGuideActivity openByRoute(int groupId) {
        IotApplication app = ApplicationProvider.getApplicationContext();
        ARouter.getInstance().build("/wn100module/WnForecastShowGuideActivity")
                .withInt("groupId", groupId).withString("sn", "WN511A0001").navigation(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        WnForecastShowGuideActivity screen =
                Robolectric.buildActivity(WnForecastShowGuideActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aLocationAndTheAgreementOpenTheForecastAndAreKeptForTheGroup() {
        WnForecastShowGuideActivity screen = openByRoute(7);
        assertEquals(View.VISIBLE, views(screen).locationHint.getVisibility());
        assertEquals("Location", views(screen).tvLocation.getText().toString());
        assertFalse(views(screen).btnExperience.isEnabled());

        // A picker result without a place (a harmless mistake) changes nothing.
        screen.onActivityResult(1001, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, views(screen).locationHint.getVisibility());

        Intent picked = new Intent().putExtra("current_select_place", new SelectPlaceBean("Town Hall", "1 Main St, Springfield"));
        screen.onActivityResult(1001, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Town Hall, 1 Main St, Springfield", views(screen).tvLocation.getText().toString());
        assertEquals(View.GONE, views(screen).locationHint.getVisibility());
        assertFalse(views(screen).btnExperience.isEnabled());

        views(screen).cbAgreement.performClick();
        assertTrue(views(screen).btnExperience.isEnabled());
        views(screen).btnExperience.performClick();
        assertTrue(screen.isFinishing());

        WnForecastShowGuideActivity again = openByRoute(7);
        assertTrue(views(again).cbAgreement.isChecked());
        assertEquals("Town Hall, 1 Main St, Springfield", views(again).tvLocation.getText().toString());
        assertFalse(views(again).layoutLocation.isClickable());
        assertTrue(views(again).btnExperience.isEnabled());

        WnForecastShowGuideActivity otherGroup = openByRoute(8);
        assertFalse(views(otherGroup).cbAgreement.isChecked());
        assertFalse(views(otherGroup).btnExperience.isEnabled());
        // the agreement alone, with the placeholder in place of a location, does not open the forecast
        views(otherGroup).cbAgreement.performClick();
        assertFalse(views(otherGroup).btnExperience.isEnabled());
    }
}
