/*
 * The phone's position as the system last knew it (GPS, else network), for the device settings that
 * upload a device's place: refreshLocation reads it again (when the app may use location), and
 * getLocation / getLastLocation / getLastCoordinates give [latitude, longitude] of the last read,
 * or null. isGpsEnabled says whether GPS is on.
 */
package com.galrador.common.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.galrador.base.AppContext

class LocationHelper private constructor() {
    @Volatile
    private var last: DoubleArray? = null

    private val manager: LocationManager?
        get() = AppContext.getApp().getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    val isGpsEnabled: Boolean
        get() = manager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true

    @Suppress("MissingPermission")
    fun refreshLocation() {
        val app = AppContext.getApp()
        val granted = ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (!granted) return
        val lm = manager ?: return
        val location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?: lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        if (location != null) {
            last = doubleArrayOf(location.latitude, location.longitude)
        }
    }

    fun getLocation(): DoubleArray? = last

    fun getLastLocation(): DoubleArray? = last

    fun getLastCoordinates(): DoubleArray? = last

    companion object {
        @JvmField
        val instance: LocationHelper = LocationHelper()

        @JvmStatic
        fun getInstance(): LocationHelper = instance
    }
}
