package com.galrador.mainappchs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.galrador.mainappchs.activity.MainActivity;
import com.galrador.mainappchs.helper.CurrentDeviceStatusHelper;
import com.galrador.mainappchs.manager.DeviceConfigFactory;
import com.galrador.mainappchs.manager.TcpManager;
import com.galrador.mainappchs.utils.ParseCommandUtils;
import com.galrador.stub.device.StandInDevice;
import com.vilyever.socketclient.SocketClient;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import standin.chscloud.CloudServer;
import standin.chscloud.CloudStore;
import start.Host;

/**
 * What the device screens' tests share: an account signed in at the cloud stand-in, the
 * stand-in power station, the settings that point the app at both, the device tab as the
 * launcher opens it, and the screens a test started (destroyed again at the end, and the app's
 * device link ended, so that neither keeps acting in the next test).
 */
public final class ChsDeviceRig {
    public static final String ACCOUNT = "13800000000";
    public final CloudServer cloud;
    public final CloudStore store;
    public final StandInDevice device;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** The cloud stand-in with a signed-in account, and a stand-in power station with that SN. */
    public ChsDeviceRig(String deviceSn) throws IOException {
        // utilcode's SPUtils keeps its preferences object across the tests' Applications, and
        // the app's singletons their device: each test starts as a new process would
        SPUtils.getInstance().clear();
        endLink();
        cloud = Host.startCloud();
        store = cloud.store();
        Host.pointAt(cloud);
        Host.onWifi("192.168.1.23");
        store.addAccount(ACCOUNT, "secret");
        SPUtils sp = SPUtils.getInstance();
        sp.put("SP_IS_FIRSTLOGIN", true);
        sp.put("SP_LOGIN_ACCOUNT", ACCOUNT);
        sp.put("SP_LOGIN_TOKEN", store.issueToken(ACCOUNT));
        sp.put("SP_LANGUAGE", "auto");
        device = new StandInDevice(deviceSn).start(0, 0, 0);
        sp.put("SP_DEVICE_IP", StandInDevice.HOST);
        sp.put("SP_DEVICE_PORT", device.tcpPort());
        sp.put("SP_DEVICE_HTTP", device.httpBase());
        sp.put("SP_DEVICE_UDP", "http://" + StandInDevice.HOST + ":" + device.udpPort());
    }

    public void stop() {
        for (ActivityController<?> c : screens) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the test
            }
        }
        Host.run(100);
        endLink();
        Host.stopCloud(cloud);
        device.stop();
    }

    /**
     * Ends the app's device link as the end of its process would (the heartbeat, the clients and
     * their listeners), and drops the singletons that hold the device and the parser's leftovers:
     * else the link of a test that is over goes on in the next one, reconnecting to the next
     * test's device (the address settings are read anew) and acting on its screens.
     */
    private static void endLink() {
        TcpManager tcp = ReflectionHelpers.getStaticField(TcpManager.class, "mInstance");
        if (tcp != null) {
            Timer heartbeat = ReflectionHelpers.getField(tcp, "timer");
            if (heartbeat != null) heartbeat.cancel();
            for (String link : new String[]{"Ecoclient", "bindDeviceClient"}) {
                SocketClient client = ReflectionHelpers.getField(tcp, link);
                if (client == null) continue;
                ReflectionHelpers.<List<?>>getField(client, "delegates").clear();
                client.disconnect();
            }
        }
        for (Class<?> c : new Class<?>[]{CurrentDeviceStatusHelper.class, DeviceConfigFactory.class, TcpManager.class}) {
            ReflectionHelpers.setStaticField(c, "mInstance", null);
        }
        ReflectionHelpers.setStaticField(CurrentDeviceStatusHelper.class, "stastusInfo", null);
        for (String leftover : new String[]{"saveByte", "oldCommand"}) {
            ReflectionHelpers.setStaticField(ParseCommandUtils.class, leftover, null);
        }
    }

    /** Starts a screen with the Intent its caller sent, and lets it run for ms. */
    public <T extends Activity> T show(Class<T> cls, Intent intent, long ms) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        screens.add(c);
        T activity = c.setup().get();
        Host.run(ms);
        return activity;
    }

    /**
     * Goes on to the screen `from` asked for last: `from` is stopped (and destroyed if it
     * finished), as the system does when the next screen covers it, and the next one runs for ms.
     */
    public Activity follow(Activity from, long ms) throws ClassNotFoundException {
        Intent intent = next(from);
        for (ActivityController<?> c : screens) {
            if (c.get() == from) {
                c.pause().stop();
                if (from.isFinishing()) c.destroy();
            }
        }
        return show(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent, ms);
    }

    /** The user comes back to a screen after leaving the app (e.g. for the system's settings). */
    public void comeBack(Activity activity, long ms) {
        for (ActivityController<?> c : screens) {
            if (c.get() == activity) c.pause().stop().restart().resume();
        }
        Host.run(ms);
    }

    /** The phone joins a device's own access point (192.168.4.1) over Wi-Fi. */
    public static void onDeviceAccessPoint() {
        Context app = ApplicationProvider.getApplicationContext();
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 192 | 168 << 8 | 4 << 16 | 2 << 24;
        dhcp.serverAddress = 192 | 168 << 8 | 4 << 16 | 1 << 24;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Taps the view with that id in the dialog shown last. */
    public static void tapInDialog(Activity activity, int id) {
        List<View> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), id, found);
        if (found.isEmpty()) fail("no such view in a dialog");
        found.get(found.size() - 1).performClick();
        Host.run(100);
    }

    private static void find(View view, int id, List<View> found) {
        if (!view.isShown()) return;
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /**
     * The old app as the launcher starts it, signed in: the device tab. On the device's own Wi-Fi
     * (192.168.4.x) the tab finds the device by a broadcast answered on another thread: it runs
     * until the device's row shows.
     */
    public MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(ApplicationProvider.getApplicationContext(), MainActivity.class);
        MainActivity main = show(MainActivity.class, launcher, 1500);
        if (NetworkUtils.getIpAddressByWifi().contains("192.168.4.")) await("the device's row (SN/" + device.sn + ")", () -> Host.visibleTexts(main).contains("SN/" + device.sn));
        return main;
    }

    /** Taps row `position` of a list. */
    public static void tapRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.getLayoutManager().findViewByPosition(position).performClick();
    }

    /** Taps a view of row `position` in a list. */
    public static void tapInRow(Activity activity, int listId, int position, int viewId) {
        RecyclerView list = activity.findViewById(listId);
        View row = list.getLayoutManager().findViewByPosition(position);
        row.findViewById(viewId).performClick();
    }

    /** The only (or last) screen asked for since the last call. */
    public static Intent next(Activity activity) {
        List<Intent> started = Host.started(activity);
        if (started.isEmpty()) fail("no screen was started");
        return started.get(started.size() - 1);
    }

    /** Runs the app until the condition holds (10 s at most); `what` says what it waits for. */
    public static void await(String what, BooleanSupplier condition) {
        await(what, condition, 10000);
    }

    /** Runs the app until the condition holds (ms at most), failing with what it waited for. */
    public static void await(String what, BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        Host.run(50);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out after " + ms + " ms waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
