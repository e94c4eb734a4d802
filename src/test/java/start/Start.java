package start;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.galrador.stub.device.StandInDevice;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import standin.chscloud.CloudServer;
import standin.chscloud.CloudStore;
import standin.chscloud.TicketHandlers;

/**
 * The start: runs a program under Robolectric, its host here, and prints what the screen shows.
 * Run by the README's command (mvn test -Dtest=start.Start ...); plain `mvn test` skips it.
 * Properties:
 *   start.activity  the Activity to launch (default: the old app's launcher, MainActivity)
 *   start.extras    its Intent's extras, key=value,... (value int:5, long:5, bool:true, else text)
 *   start.app       the Application class (default: the manifest's)
 *   start.prefs     SharedPreferences keys to pre-set, key=value,... (same value forms); the IoT
 *                   app's are in its settings before its Application starts
 *   start.user      account:password of a user the cloud stand-in holds; the app starts signed in
 *                   as that user unless start.prefs sets SP_LOGIN_TOKEN
 *   start.devices   devices bound to that user, sn:name:model:productType[:online],...
 *   start.tickets   that user's support tickets, subject:description[:sn],... (ids 1, 2, ... as
 *                   24 hex digits, e.g. 000000000000000000000001)
 *   start.device    serial number of a stand-in device to start (TCP, UDP, HTTP) and point at
 *   start.wifi      the phone's Wi-Fi address (default 192.168.1.23, a home network; 192.168.4.x
 *                   is a device's own access point)
 *   start.ms        how long to let the app run after each launch (default 3000)
 *   start.open      a row of the old app's device tab (0 = top) to tap once it shows, opening
 *                   that device as a user does
 * The old app's server setting points at the cloud stand-in on 127.0.0.1. When the screen
 * finishes having started another, that one is launched and shown too (up to 4 screens).
 */
@RunWith(StartRunner.class)
@Config(shadows = Start.BeforeAppStart.class)
public class Start {

    /** Runs IotStart.beforeAppStart when the Application's onCreate first calls through super. */
    @Implements(Application.class)
    public static class BeforeAppStart extends ShadowApplication {
        @RealObject
        private Application app;

        @Implementation
        protected void onCreate() {
            try {
                IotStart.beforeAppStart(app, System.getProperty("start.prefs", ""));
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
    }

    @Test
    public void run() throws Exception {
        CloudServer cloud = Host.startCloud();
        StandInDevice device = null;
        com.galrador.stub.iotcloud.IotCloudServer iotCloud = null;
        try {
            Host.pointAt(cloud);
            Host.onWifi(System.getProperty("start.wifi", "192.168.1.23"));
            seedUser(cloud.store());
            seedTickets(cloud);
            String sn = System.getProperty("start.device");
            if (sn != null && !sn.isEmpty()) {
                device = new StandInDevice(sn).start(0, 0, 0);
                SPUtils.getInstance().put("SP_DEVICE_HTTP", device.httpBase());
                SPUtils.getInstance().put("SP_DEVICE_IP", StandInDevice.HOST);
                SPUtils.getInstance().put("SP_DEVICE_PORT", device.tcpPort());
                SPUtils.getInstance().put("SP_DEVICE_UDP", "http://" + StandInDevice.HOST + ":" + device.udpPort());
                System.out.println("stand-in device " + sn + " at " + device.httpBase() + ", tcp " + device.tcpPort());
            }
            putPrefs(System.getProperty("start.prefs", ""));
            System.out.println("cloud stand-in at " + cloud.baseUrl());
            iotCloud = IotStart.begin();

            String name = System.getProperty("start.activity",
                    IotStart.isIot() ? IotStart.LAUNCHER : "com.galrador.mainappchs.activity.MainActivity");
            Intent intent = new Intent().setComponent(new ComponentName(ApplicationProvider.getApplicationContext(), name));
            putExtras(intent, System.getProperty("start.extras", ""));
            long ms = Long.parseLong(System.getProperty("start.ms", "3000"));
            for (int screen = 0; screen < 4 && intent != null; screen++) {
                intent = show(intent, ms);
            }
            System.out.println("cloud requests: " + cloud.requests());
        } finally {
            cloud.stop();
            if (device != null) device.stop();
            if (iotCloud != null) iotCloud.stop();
        }
    }

    /** Launches one screen, prints it, and returns the Intent it went on with if it finished. */
    private static Intent show(Intent intent, long ms) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("=== " + cls.getName() + " " + (intent.getExtras() == null ? "" : intent.getExtras()));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        Activity activity;
        try {
            activity = controller.setup().get();
            Host.run(ms);
        } catch (RuntimeException e) {
            System.out.println("the screen failed to start: " + e);
            e.printStackTrace(System.out);
            return null;
        }
        for (String text : Host.visibleTexts(activity)) System.out.println("  | " + text);
        if (Host.toast() != null) System.out.println("  toast: " + Host.toast());
        List<Intent> started = Host.started(activity);
        started.removeIf(i -> i.getComponent() == null); // e.g. a permission request
        StringBuilder went = new StringBuilder();
        for (Intent i : started) went.append(went.length() == 0 ? "" : ", then ").append(i.getComponent().getClassName());
        Intent next = started.isEmpty() ? null : started.get(started.size() - 1);
        if (activity.isFinishing()) {
            System.out.println("  finished" + (next == null ? "" : ", went to " + went));
            return next;
        }
        if (next != null) System.out.println("  opened " + went + " (still showing)");
        return open(activity, ms);
    }

    /** start.open: taps that row (0 = top) of the old app's device tab, as a user opens a device. */
    private static Intent open(Activity activity, long ms) {
        String row = System.getProperty("start.open", "");
        RecyclerView list = activity.findViewById(com.galrador.mainappchs.R.id.rv_deviceslist);
        View item = row.isEmpty() || list == null ? null : list.getLayoutManager().findViewByPosition(Integer.parseInt(row));
        if (item == null) return null;
        System.clearProperty("start.open");
        System.out.println("  tapped device row " + row);
        item.findViewById(com.galrador.mainappchs.R.id.rl_itemcontent).performClick();
        Host.run(ms);
        List<Intent> started = Host.started(activity);
        return started.isEmpty() ? null : started.get(started.size() - 1);
    }

    private static void seedUser(CloudStore store) {
        String user = System.getProperty("start.user", "");
        if (user.isEmpty()) return;
        String[] ap = user.split(":", 2);
        store.addAccount(ap[0], ap.length > 1 ? ap[1] : "");
        for (String d : System.getProperty("start.devices", "").split(",")) {
            if (d.trim().isEmpty()) continue;
            String[] f = d.trim().split(":");
            store.bindDevice(ap[0], f[0], f.length > 1 ? f[1] : "", f.length > 2 ? Integer.parseInt(f[2]) : 1,
                    f.length > 3 ? Integer.parseInt(f[3]) : 5, f.length <= 4 || Boolean.parseBoolean(f[4]));
        }
        SPUtils.getInstance().put("SP_LOGIN_TOKEN", store.issueToken(ap[0]));
        SPUtils.getInstance().put("SP_LOGIN_ACCOUNT", ap[0]);
        SPUtils.getInstance().put("SP_IS_FIRSTLOGIN", true);
    }

    private static void seedTickets(CloudServer cloud) {
        String user = System.getProperty("start.user", "");
        for (String t : split(System.getProperty("start.tickets", ""))) {
            String[] f = t.trim().split(":");
            Map<String, String> fields = new HashMap<>();
            fields.put("subject", f[0]);
            fields.put("description", f.length > 1 ? f[1] : "");
            fields.put("sn", f.length > 2 ? f[2] : "");
            fields.put("os", "android"); // as the app sends it with a new ticket
            fields.put("appVer", AppUtils.getAppVersionName());
            TicketHandlers.open(cloud, user.split(":", 2)[0], fields, Collections.<String>emptyList());
        }
    }

    private static void putPrefs(String spec) {
        SPUtils sp = SPUtils.getInstance();
        for (String kv : split(spec)) {
            String key = kv.substring(0, kv.indexOf('='));
            Object v = value(kv.substring(kv.indexOf('=') + 1));
            if (v instanceof Integer) sp.put(key, (Integer) v);
            else if (v instanceof Long) sp.put(key, (Long) v);
            else if (v instanceof Boolean) sp.put(key, (Boolean) v);
            else sp.put(key, (String) v);
        }
    }

    private static void putExtras(Intent intent, String spec) {
        for (String kv : split(spec)) {
            String key = kv.substring(0, kv.indexOf('='));
            Object v = value(kv.substring(kv.indexOf('=') + 1));
            if (v instanceof Integer) intent.putExtra(key, (Integer) v);
            else if (v instanceof Long) intent.putExtra(key, (Long) v);
            else if (v instanceof Boolean) intent.putExtra(key, (Boolean) v);
            else intent.putExtra(key, (String) v);
        }
    }

    private static String[] split(String spec) {
        return spec.trim().isEmpty() ? new String[0] : spec.split(",");
    }

    private static Object value(String v) {
        if (v.startsWith("int:")) return Integer.valueOf(v.substring(4));
        if (v.startsWith("long:")) return Long.valueOf(v.substring(5));
        if (v.startsWith("bool:")) return Boolean.valueOf(v.substring(5));
        if (v.equals("true") || v.equals("false")) return Boolean.valueOf(v);
        return v;
    }
}
