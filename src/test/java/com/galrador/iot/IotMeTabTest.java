/*
 * The Me tab, through the IoT start: with the privacy policy agreed and a user signed in, the launcher
 * shows the Me tab (MeFragment with its view model and binding), filled from the (stand-in) cloud
 * and the app's own state: the user's name, the account line, banners, the entries the cloud turns
 * on with their red dots, the unread-push dot; a row tap opens its page, and the bind-email prompt
 * (the "NA" account) opens the bind screen.
 */
package com.galrador.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.galrador.PrivacyPolicyHelper;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.utils.UserInfoStore;
import com.galrador.iot.utils.PrivacyPolicyInitializer;
import com.galrador.stub.iotcloud.CloudRequest;
import com.galrador.stub.iotcloud.IotCloudServer;
import com.galrador.ui.activity.BindEmailActivity;
import com.galrador.ui.activity.UserMoreSettingsActivity;
import com.galrador.ui.fragment.MeFragment;
import com.galrador.usermoudle.R;
import com.galrador.view.SettingItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Every test first calls agreedStart, then launches the home screen the way the launcher does and
 * reads the Me fragment's views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IotApplication.class)
public class IotMeTabTest {

    /**
     * Assigned only in agreedStart and stopped in tearDown. A test that skips agreedStart would
     * therefore fail in tearDown on a null server.
     */
    private IotCloudServer cloud;

    /** A signed-in user who agreed to the policy, and what the cloud holds for the Me tab. */
    private IotApplication agreedStart() throws java.io.IOException {
        IotApplication app = ApplicationProvider.getApplicationContext();
        // Recorded first, because without an agreement the launcher finishes at once and only the
        // policy screen starts.
        PrivacyPolicyHelper.agree();
        // The token, user id and account mark a signed-in user. "Alex" is the name the first test
        // expects in tv_user_Name.
        SpUtils.getInstance().put("LOGIN_TOKEN", "token-42");
        UserInfoStore.INSTANCE.setUserIdString("42");
        UserInfoStore.INSTANCE.setAccount("alex@example.com");
        SpUtils.getInstance().put("name", "Alex");
        SpUtils.getInstance().put("push_unread_count", 3);
        cloud = new IotCloudServer().start();
        // Set after start(), since the base URL exists only then. It points every API call made
        // from here on at this server.
        SpUtils.getInstance().put("service_host", cloud.baseUrl());
        Map<String, Object> center = new HashMap<>();
        // snOpen makes the SN-history row visible, and newVersion is what the first test expects
        // to light the update row's dot.
        center.put("snOpen", true);
        center.put("newVersion", true);
        cloud.store().put("me.center", center);
        Map<String, Object> content = new HashMap<>();
        // The banner has an empty image and the link "spring-offer". The banner-tap test expects
        // the opened page's data to contain this link followed by "/?source_from=2".
        content.put("imageUrl", "");
        content.put("linkUrl", "spring-offer");
        Map<String, Object> banner = new HashMap<>();
        banner.put("id", "b1");
        banner.put("name", "Spring offer");
        banner.put("jumpType", 2);
        banner.put("content", content);
        cloud.store().put("me.banners", Collections.singletonList(banner));
        Map<String, Object> subscription = new HashMap<>();
        subscription.put("functionId", "my-subscription");
        subscription.put("showEntrance", true);
        subscription.put("redDot", true);
        // Two entrances are stored. The subscription one is shown with its red dot, while the
        // energy report is marked hidden and is asserted GONE.
        Map<String, Object> report = new HashMap<>();
        report.put("functionId", "energy-report");
        report.put("showEntrance", false);
        cloud.store().put("me.entrances", Arrays.asList(subscription, report));
        // what IotApplication.onCreate runs when the agreement is recorded
        new PrivacyPolicyInitializer(app).start();
        return app;
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * Tries up to 400 times, sleeping 10 ms and then idling the main looper, about 4 s in all.
     * This lets replies arriving on other threads post their UI updates. The final assert names
     * what was awaited.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    @Test
    public void launcherShowsTheMeTabFromTheCloud() throws Exception {
        IotApplication app = agreedStart();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, IotMainActivity.class);
        IotMainActivity home = Robolectric.buildActivity(IotMainActivity.class, launch).setup().get();

        // Runs the launch's posted main-thread work, so the Me fragment and its views exist before
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        MeFragment me = (MeFragment) home.getSupportFragmentManager().findFragmentByTag("f0");
        View root = me.requireView();
        assertEquals("Alex", ((TextView) root.findViewById(R.id.tv_user_Name)).getText().toString());
        assertEquals("V1.0.22", ((TextView) root.findViewById(R.id.tv_user_content)).getText().toString());

        SettingItemView subscription = root.findViewById(R.id.setting_subscription);
        // The subscription row depends on the cloud's entrance reply, so the test waits instead of
        // asserting at once.
        waitFor("the subscription row with its dot", () -> subscription.getVisibility() == View.VISIBLE && subscription.isDotVisible());
        assertEquals(View.GONE, root.findViewById(R.id.settingEnergyReport).getVisibility());
        waitFor("the banner", () -> root.findViewById(R.id.meBannerView).getVisibility() == View.VISIBLE);
        SettingItemView update = root.findViewById(R.id.setting_app_update);
        waitFor("the update row's dot", update::isDotVisible);
        assertTrue(((SettingItemView) root.findViewById(R.id.setting_contact)).isDotVisible());
        assertEquals(View.VISIBLE, root.findViewById(R.id.setting_sn_history).getVisibility());

        // ORs over every recorded request, so the assert passes if any request was made to the
        // banner path.
        boolean askedForBanners = false;
        for (CloudRequest request : cloud.requests()) {
            askedForBanners |= request.path.equals("user/me/banners");
        }
        assertTrue(askedForBanners);

        // Cleared so the next started intent is the one from the More row.
        shadowOf(app).clearNextStartedActivities();
        root.findViewById(R.id.setting_more).performClick();
        assertEquals(UserMoreSettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindEmailPromptOpensTheBindScreen() throws Exception {
        IotApplication app = agreedStart();
        // Changed after agreedStart but before the activity is built, so the Me tab reads "NA"
        // when it first fills its account line.
        UserInfoStore.INSTANCE.setAccount("NA");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, IotMainActivity.class);
        IotMainActivity home = Robolectric.buildActivity(IotMainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MeFragment me = (MeFragment) home.getSupportFragmentManager().findFragmentByTag("f0");
        TextView prompt = me.requireView().findViewById(R.id.tv_user_content);
        assertEquals(app.getString(R.string.me_account_bind_email), prompt.getText().toString());

        shadowOf(app).clearNextStartedActivities();
        prompt.performClick();
        assertEquals(BindEmailActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapOnTheBannerOpensItsPage() throws Exception {
        IotApplication app = agreedStart();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, IotMainActivity.class);
        IotMainActivity home = Robolectric.buildActivity(IotMainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View banner = ((MeFragment) home.getSupportFragmentManager().findFragmentByTag("f0")).requireView().findViewById(R.id.meBannerView);
        // The tap coordinates are the banner's centre, so the test waits for a nonzero height. At
        // zero size, both coordinates would be 0.
        waitFor("the banner laid out", () -> banner.getVisibility() == View.VISIBLE && banner.getHeight() > 0);
        shadowOf(app).clearNextStartedActivities();

        // A down and an up at the same point 50 ms apart form a tap. It goes through the banner's
        // own touch handling rather than performClick.
        long t = SystemClock.uptimeMillis();
        float x = banner.getWidth() / 2f, y = banner.getHeight() / 2f;
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work posted by the tap, so the page start is queued before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertTrue("the tap opened nothing", opened != null);
        // The failure message is the data string itself, so a wrong link is printed.
        assertTrue(opened.getDataString(), opened.getDataString().contains("spring-offer/?source_from=2"));
    }
}
