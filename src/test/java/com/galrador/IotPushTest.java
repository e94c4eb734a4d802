/*
 * What the push service delivers reaches PushManager through the manifest's JPushReceiver.
 * Setting up push for a signed-in user uploads the phone's registration id to the (stand-in) cloud;
 * an arriving notification counts as unread and posts NotifyArrivedEvent; a custom message is shown
 * as a notification; opening a notification clears the unread count.
 */
package com.galrador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.Utils;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.utils.UserInfoStore;
import com.galrador.stub.iotcloud.CloudRequest;
import com.galrador.stub.iotcloud.IotCloudServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import events.NotifyArrivedEvent;
import push.PushManager;

@RunWith(RobolectricTestRunner.class)
public class IotPushTest {
    /**
     * The application under test; sendBroadcast goes to it, and so does the manifest's receiver
     * lookup.
     */
    private Application app;
    private IotCloudServer cloud;
    /**
     * Each NotifyArrivedEvent posted while this instance is registered, in posting order; the test
     * reads its size after the broadcasts.
     */
    private final List<NotifyArrivedEvent> arrived = new ArrayList<>();

    /**
     * Order matters: Utils and SpUtils need the application before any SpUtils.getInstance call,
     * and the server must be started before its baseUrl is written as "service_host".
     */
    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        Utils.init(app);
        SpUtils.init(app);
        cloud = new IotCloudServer().start();
        SpUtils.getInstance().put("service_host", cloud.baseUrl());
        // The token is stored with its "Bearer " prefix, and the upload's Authorization header
        // must equal it exactly.
        SpUtils.getInstance().put("LOGIN_TOKEN", "Bearer token-42");
        UserInfoStore.INSTANCE.setUserIdString("42");
        // Registering subscribes onArrived to the default, process-wide EventBus.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps later tests' posts on the shared default bus from reaching this
        // finished instance.
        EventBus.getDefault().unregister(this);
        cloud.stop();
    }

    @Subscribe
    public void onArrived(NotifyArrivedEvent event) {
        arrived.add(event);
    }

    /**
     * Broadcasts one push intent with a key/value extra and the extras JSON. setPackage aims it at
     * this app's own receivers. Idling the main looper makes the receiver run before this returns,
     * so the next assertion sees its effects.
     */
    private void deliver(String action, String key, String value, String extras) {
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        intent.putExtra(key, value);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setupUploadsTheRegistrationIdToTheCloud() throws InterruptedException {
        PushManager.setup();
        shadowOf(Looper.getMainLooper()).idle();
        CloudRequest upload = null;
        // The upload happens off the main thread, so the request log is rescanned up to 300 times,
        // 10 ms apart (about 3 s). A later match on the path replaces an earlier one.
        for (int i = 0; i < 300 && upload == null; i++) {
            for (CloudRequest request : cloud.requests()) {
                if (request.path.equals("app/push/registration")) {
                    upload = request;
                }
            }
            Thread.sleep(10);
        }
        assertTrue("no registration upload reached the cloud", upload != null);
        // The JSON body carries the same registration id that JPushInterface reports for this app.
        assertEquals(JPushInterface.getRegistrationID(app), upload.json().get("registrationId").getAsString());
        assertEquals("1", upload.json().get("type").getAsString());
        assertEquals("Bearer token-42", upload.authorization);
        // The id is also kept in the app's settings under "jpush_reg_id".
        assertEquals(JPushInterface.getRegistrationID(app), SpUtils.getInstance().getString("jpush_reg_id"));
    }

    @Test
    public void notificationsReachPushManager() {
        // The two alerts are different texts with the same extras, and each one counts once: 2
        // unread and 2 events.
        deliver(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_ALERT, "Battery full", "{\"sn\":\"SN-1\"}");
        deliver(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_ALERT, "Grid lost", "{\"sn\":\"SN-1\"}");
        assertEquals(2, PushManager.unreadCount());
        assertEquals(2, arrived.size());

        // Built by hand because a custom message needs title and message extras instead of an
        // alert.
        Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName());
        message.putExtra(JPushInterface.EXTRA_TITLE, "Firmware ready");
        message.putExtra(JPushInterface.EXTRA_MESSAGE, "Version 1.2 can be installed");
        message.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"upgrade\"}");
        app.sendBroadcast(message);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Only the custom message made a notification here; the two received alerts added none to
        // the manager's list.
        assertEquals(1, shown.size());
        assertEquals("Firmware ready", shadowOf(shown.get(0)).getContentTitle().toString());

        // Opening one notification sets the whole unread count back to 0, not 2 - 1.
        deliver(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_ALERT, "Grid lost", "{}");
        assertEquals(0, PushManager.unreadCount());
        // The custom message's notification is cleared too, so the manager is left with none.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
