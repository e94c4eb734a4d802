/*
 * Follows the phone's position for the map place picker: startLocation listens to the system's GPS
 * and network providers (when the app may use location) and hands each position to the listener
 * (the last known one first, when there is one); stopLocation stops listening.
 */
package location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.galrador.base.AppContext

class MapLocationUtils private constructor() {
    /** Hears each position (null when none is known). */
    fun interface OnLocationListener {
        fun onLocation(location: Location?)
    }

    private var listener: OnLocationListener? = null
    private val systemListener = LocationListener { location -> listener?.onLocation(location) }

    private val manager: LocationManager?
        get() = AppContext.getApp().getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    fun setOnLocationListener(listener: OnLocationListener?) {
        this.listener = listener
    }

    @Suppress("MissingPermission")
    fun startLocation() {
        val app = AppContext.getApp()
        val granted = ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val lm = manager ?: return
        if (!granted) return
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).filter { lm.isProviderEnabled(it) }
        providers.firstNotNullOfOrNull { lm.getLastKnownLocation(it) }?.let { listener?.onLocation(it) }
        providers.forEach { lm.requestLocationUpdates(it, 1000L, 0f, systemListener, Looper.getMainLooper()) }
    }

    fun stopLocation() {
        manager?.removeUpdates(systemListener)
    }

    companion object {
        private val instance = MapLocationUtils()

        @JvmStatic
        fun getInstance(): MapLocationUtils = instance
    }
}
