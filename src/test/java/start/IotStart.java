package start;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.galrador.base.AppContext;
import com.galrador.base.utils.SpUtils;
import com.galrador.iot.IotApplication;
import com.galrador.iot.utils.PrivacyPolicyInitializer;
import com.galrador.stub.iotcloud.IotCloudServer;

/**
 * The start's part for the IoT app (-Dstart.app=com.galrador.iot.IotApplication): its cloud
 * stand-in (IotCloudServer) on 127.0.0.1 with the app's "service_host" setting pointed at it, the
 * start.prefs keys in the app's own settings store too, and, when those say the privacy policy was
 * agreed (PRIVACY_POLICY=bool:true), the agreed part of the app's start, which its onCreate runs on
 * such a phone. The launcher is IotMainActivity.
 */
final class IotStart {
    static final String LAUNCHER = "com.galrador.iot.IotMainActivity";

    private IotStart() {
    }

    static boolean isIot() {
        return ApplicationProvider.getApplicationContext() instanceof AppContext;
    }

    /** Starts the IoT cloud stand-in and applies the settings; null when another app runs. */
    static IotCloudServer begin(String prefs) throws java.io.IOException {
        if (!isIot()) {
            return null;
        }
        Application app = ApplicationProvider.getApplicationContext();
        IotCloudServer cloud = new IotCloudServer().start();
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
        if (SpUtils.getInstance().getBoolean("PRIVACY_POLICY") && app instanceof IotApplication) {
            new PrivacyPolicyInitializer((IotApplication) app).start();
        }
        System.out.println("IoT cloud stand-in at " + cloud.baseUrl());
        return cloud;
    }
}
