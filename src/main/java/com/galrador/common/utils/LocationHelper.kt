/*
 * The phone's last known position for the screens that need one without a map (time zone, weather,
 * the place picker's fallback): refreshLocation reads Android's last known location (GPS, else
 * network, when the app may) and keeps it in the settings; the getters give it as [latitude,
 * longitude], or null when none was ever known.
 */
package com.galrador.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.galrador.base.AppContext
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.SpUtils

class LocationHelper private constructor() {

    /** Whether the phone's GPS is switched on. */
    val isGpsEnabled: Boolean
        get() = manager()?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true

    /** Reads the last known position and keeps it (nothing changes when there is none or no permission). */
    @SuppressLint("MissingPermission")
    fun refreshLocation() {
        val manager = manager() ?: return
        val location: Location? = try {
            manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        } catch (e: SecurityException) {
            LogUtils.w(TAG, "refreshLocation: no location permission")
            null
        }
        if (location != null) {
            SpUtils.getInstance().putString(KEY, "${location.latitude},${location.longitude}")
        }
    }

    /** The kept position as [latitude, longitude]; null when none is known. */
    fun getLastLocation(): DoubleArray? {
        val parts = SpUtils.getInstance().getString(KEY)?.split(",") ?: return null
        if (parts.size != 2) {
            return null
        }
        val latitude = parts[0].toDoubleOrNull() ?: return null
        val longitude = parts[1].toDoubleOrNull() ?: return null
        return doubleArrayOf(latitude, longitude)
    }

    fun getLocation(): DoubleArray? = getLastLocation()

    fun getLastCoordinates(): DoubleArray? = getLastLocation()

    private fun manager(): LocationManager? =
        AppContext.getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    companion object {
        private const val TAG = "LocationHelper"
        private const val KEY = "last_location"

        @get:JvmName("sharedInstance")
        val instance: LocationHelper by lazy { LocationHelper() }

        @JvmStatic
        fun getInstance(): LocationHelper = instance
    }
}
