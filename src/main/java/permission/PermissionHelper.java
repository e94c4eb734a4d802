/*
 * Runtime permissions the account screen needs (camera, photos): when granted, the callback runs at
 * once; otherwise the system asks, and when the user has refused for good the app's settings page
 * opens (onEnterSetting) so the screen can check again when it resumes. requestLocationPermission
 * asks, through XXPermissions, for what joining a device's hotspot needs (fine location, and on
 * Android 13 and later nearby Wi-Fi devices).
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public final class PermissionHelper {
    private static final int REQUEST_CODE = 0x5A;

    /** What happens once the permission is granted, or when the user is sent to settings. */
    public abstract static class PermissionCallback {
        public abstract void onGranted();

        public void onEnterSetting() {
        }
    }

    /** The answer to a request: granted, or denied (never: the user turned asking off). */
    public interface Callback {
        void onGranted();

        default void onDenied(boolean never) {
        }
    }

    private PermissionHelper() {
    }

    /** Access to the phone's pictures, for picking an image from the gallery. */
    public static void requestPhotoPermission(Activity activity, Callback callback) {
        request(activity, storagePermission(), new PermissionCallback() {
            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onEnterSetting() {
                callback.onDenied(true);
            }
        });
    }

    private static String storagePermission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static void requestCamera(Activity activity, PermissionCallback callback) {
        request(activity, Manifest.permission.CAMERA, callback);
    }

    public static void requestStorage(Context context, PermissionCallback callback) {
        request(context, storagePermission(), callback);
    }

    public static void checkCameraAfterSetting(Activity activity, PermissionCallback callback) {
        if (isGranted(activity, Manifest.permission.CAMERA)) {
            callback.onGranted();
        }
    }

    public static void checkStorageAfterSetting(Activity activity, Runnable onGranted) {
        if (isGranted(activity, storagePermission())) {
            onGranted.run();
        }
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static void request(Context context, String permission, PermissionCallback callback) {
        if (isGranted(context, permission)) {
            callback.onGranted();
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                || !activity.getSharedPreferences("permission_asked", Context.MODE_PRIVATE).getBoolean(permission, false)) {
            activity.getSharedPreferences("permission_asked", Context.MODE_PRIVATE).edit().putBoolean(permission, true).apply();
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        } else {
            callback.onEnterSetting();
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }

    /** The permissions a Bluetooth scan and connection need (location, Bluetooth scan and connect). */
    public static void request(Activity activity, callback.PermissionCallback callback) {
        XXPermissions.with(activity).permission(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT).request(new OnPermission() {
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

    public static void requestLocationPermission(Activity activity, callback.PermissionCallback callback) {
        List<String> names = new ArrayList<>();
        names.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (Build.VERSION.SDK_INT >= 33) {
            names.add(Manifest.permission.NEARBY_WIFI_DEVICES);
        }
        XXPermissions.with(activity).permission(names.toArray(new String[0])).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                if (all) {
                    callback.onGranted(granted, true);
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean never) {
                callback.onDenied(denied, never);
            }
        });
    }
}
