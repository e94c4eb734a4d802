/*
 * Checks and asks for a permission. "android.permission.NOTIFICATION_SERVICE" stands for the app's
 * notifications being allowed, which the user turns on in the app's notification settings; any
 * other name is a runtime permission the system asks for. The location permission has its own check
 * and request.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public final class PermissionUtils {
    public static final String NOTIFICATION = "android.permission.NOTIFICATION_SERVICE";

    private PermissionUtils() {
    }

    public static boolean isGranted(Context context, String permission) {
        if (NOTIFICATION.equals(permission)) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission) {
        if (NOTIFICATION.equals(permission)) {
            activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
            return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 0x51);
    }

    /** Whether the app may read the phone's location (fine or coarse). */
    public static boolean hasLocationPermission(Context context) {
        return LocationPermissionChecker.INSTANCE.hasLocationPermission(context);
    }

    /** Asks for the phone's location (fine and coarse); the callback hears the answer. */
    public static void requestLocationPermission(Activity activity, callback.PermissionCallback callback) {
        XXPermissions.with(activity)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        callback.onGranted(granted, all);
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        callback.onDenied(denied, never);
                    }
                });
    }
}
