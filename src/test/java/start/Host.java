package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.SPUtils;
import com.facebook.FacebookSdk;
import com.galrador.mainappchs.global.URL;
import com.lzy.okgo.OkGo;

import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import standin.chscloud.AccountHandlers;
import standin.chscloud.CloudServer;
import standin.chscloud.CloudStore;
import standin.chscloud.DeviceHandlers;
import standin.chscloud.LaunchHandlers;
import standin.chscloud.TicketHandlers;

/**
 * What the start and the old app's tests share: the cloud stand-in with its handlers (and its
 * end, which ends the app's requests still under way), the server setting pointed at it (as
 * ServerSettingActivity's "other" address does), letting the answers and posted work run, and
 * reading what a screen shows.
 */
public final class Host {

    private Host() {
    }

    /** A cloud stand-in with an empty store, serving on 127.0.0.1. */
    public static CloudServer startCloud() throws IOException {
        CloudServer cloud = new CloudServer(new CloudStore());
        LaunchHandlers.register(cloud);
        AccountHandlers.register(cloud);
        TicketHandlers.register(cloud);
        DeviceHandlers.register(cloud);
        return cloud.start();
    }

    /**
     * Ends a test's cloud: the app's requests still under way are cancelled and their network
     * threads waited for (OkGo's convertResponse runs there and may toast or open a screen), so
     * none of them reaches the next test, which Robolectric sets up while they run; then the
     * stand-in stops.
     */
    public static void stopCloud(CloudServer cloud) {
        Dispatcher calls = OkGo.getOkHttpClient().dispatcher();
        calls.cancelAll();
        long end = System.currentTimeMillis() + 10000;
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app's cancelled requests to end: " + calls.runningCalls());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        cloud.stop();
    }

    /**
     * Points the old app's server setting, the push service's REST address and the sign-in
     * services' web APIs (WeChat's, Facebook's Graph) at the stand-in.
     */
    public static void pointAt(CloudServer cloud) {
        SPUtils.getInstance().put("SP_BASE_IP", cloud.baseUrl());
        SPUtils.getInstance().put("SP_BASE_IP_WIFI", "127.0.0.1");
        SPUtils.getInstance().put("SP_JPUSH_API", cloud.baseUrl() + "/v3/aliases/");
        SPUtils.getInstance().put("SP_WX_API", cloud.baseUrl());
        FacebookSdk.setGraphUrlBase(cloud.baseUrl());
        URL.getInstance(ApplicationProvider.getApplicationContext()).resfreshUrl();
    }

    /**
     * Puts the phone on a Wi-Fi network with the given address (e.g. 192.168.1.23 for a home
     * network, 192.168.4.2 for a device's own access point), as the device tab reads it.
     */
    public static void onWifi(String ip) {
        WifiManager wifi = (WifiManager) ApplicationProvider.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        String[] b = ip.split("\\.");
        dhcp.ipAddress = Integer.parseInt(b[0]) | Integer.parseInt(b[1]) << 8 | Integer.parseInt(b[2]) << 16 | Integer.parseInt(b[3]) << 24;
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    /** Lets the main thread run for about ms of app time, while the stand-ins answer. */
    public static void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main thread run (as run does) until the condition holds, while the stand-ins
     * answer, for at most about ten seconds; whether it came to hold. The main thread runs before
     * the first check too, as it does on a phone between two taps: ButterKnife's click filter
     * takes the next click only once the main thread has run, and a stand-in on another thread
     * may have made the condition hold already.
     */
    public static boolean runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        do {
            run(50);
            if (condition.getAsBoolean()) return true;
        } while (System.currentTimeMillis() <= end);
        return false;
    }

    /** The texts the screen shows: every shown TextView's text, an empty EditText's hint in brackets. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText();
            if (text.length() > 0) texts.add(text.toString());
            else if (tv instanceof EditText && tv.getHint() != null) texts.add("[" + tv.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** The text of the latest toast (utilcode's ToastUtils shows it in a view of its own), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The Activities started since the last call, oldest first (each taken once). */
    public static List<Intent> started(Activity activity) {
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) started.add(0, i);
        return started;
    }
}
