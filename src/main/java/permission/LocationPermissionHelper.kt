/*
 * The location permission for the efmap place picker: whether it is granted, and the app's settings
 * page where the user grants it after refusing for good.
 */
package permission

import android.app.Activity
import android.content.Context

object LocationPermissionHelper {
    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean = LocationPermissionChecker.hasLocationPermission(context)

    @JvmStatic
    fun openAppSettings(activity: Activity) = PermissionSettings.openSettings(activity)
}
