package start;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.galrador.base.AppContext;
import com.galrador.base.utils.SpUtils;
import com.galrador.stub.iotcloud.IotCloudServer;

/**
 * The start's part for the IoT app (-Dstart.app=com.galrador.iot.IotApplication): before the app's
 * onCreate (Start.BeforeAppStart), its cloud stand-in (IotCloudServer) on 127.0.0.1 with the app's
 * "service_host" setting pointed at it and the start.prefs keys in the app's own settings store, as
 * the phone holds them when the app starts; so a phone where the privacy policy was agreed
 * (PRIVACY_POLICY=bool:true) gets the agreed start from the app's own onCreate, and one with a stored
 * sign-in token (LOGIN_TOKEN=…) is signed in. The launcher is IotMainActivity: with no one signed in it
 * goes on to the sign-in screen.
 */
final class IotStart {
    static final String LAUNCHER = "com.galrador.iot.IotMainActivity";

    private IotStart() {
    }

    static boolean isIot() {
        return ApplicationProvider.getApplicationContext() instanceof AppContext;
    }

    private static IotCloudServer cloud;

    /** Before the IoT app's onCreate: starts its cloud stand-in and applies the settings. */
    static void beforeAppStart(Application app, String prefs) throws java.io.IOException {
        if (!(app instanceof AppContext)) {
            return;
        }
        cloud = new IotCloudServer().start();
        SpUtils.getInstance().put("service_host", cloud.baseUrl());
        for (String kv : prefs.split(",")) {
            if (kv.contains("=")) {
                String value = kv.substring(kv.indexOf('=') + 1);
                Object v = value.startsWith("bool:") ? (Object) Boolean.parseBoolean(value.substring(5))
                        : value.startsWith("int:") ? (Object) Integer.parseInt(value.substring(4))
                        : value.startsWith("long:") ? (Object) Long.parseLong(value.substring(5)) : value;
                SpUtils.getInstance().put(kv.substring(0, kv.indexOf('=')), v);
            }
        }
    }

    /** The IoT cloud stand-in started before the app; null when another app runs. */
    static IotCloudServer begin() {
        if (cloud != null) {
            System.out.println("IoT cloud stand-in at " + cloud.baseUrl());
        }
        return cloud;
    }
}
