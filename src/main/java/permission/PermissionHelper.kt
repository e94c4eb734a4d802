/*
 * Asks for runtime permissions through XXPermissions and reports the answer to a PermissionCallback.
 * requestLocationPermission asks for what joining a device's hotspot needs (fine location, and on
 * Android 13 and later nearby Wi-Fi devices).
 */
package permission

import android.Manifest
import android.app.Activity
import android.os.Build
import callback.PermissionCallback
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions

object PermissionHelper {
    @JvmStatic
    fun requestLocationPermission(activity: Activity, callback: PermissionCallback) {
        val names = mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION)
        if (Build.VERSION.SDK_INT >= 33) names += Manifest.permission.NEARBY_WIFI_DEVICES
        XXPermissions.with(activity).permission(*names.toTypedArray()).request(object : OnPermission {
            override fun hasPermission(granted: MutableList<String>, all: Boolean) {
                if (all) callback.onGranted(granted, true)
            }

            override fun noPermission(denied: MutableList<String>, never: Boolean) {
                callback.onDenied(denied, never)
            }
        })
    }
}
