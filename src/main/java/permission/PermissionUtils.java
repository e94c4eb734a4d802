/*
 * Checks and asks for a permission. "android.permission.NOTIFICATION_SERVICE" stands for the app's
 * notifications being allowed, which the user turns on in the app's notification settings; any
 * other name is a runtime permission the system asks for.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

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
}
