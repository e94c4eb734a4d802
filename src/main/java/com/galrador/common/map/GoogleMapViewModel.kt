/*
 * The place picker's state: the addresses found for the map's centre (addressLiveData), the maps
 * key, the number of location attempts since the last check (one retry is allowed on the first),
 * and whether the user has refused the location permission before (then the picker explains and
 * offers the settings). It turns a searched Place or a geocoded address into the SelectPlaceBean the
 * picker hands back.
 */
package com.galrador.common.map

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galrador.base.utils.SpUtils
import com.galrador.common.map.bean.AddressResult
import com.galrador.common.map.bean.GeocodeResult
import com.galrador.common.map.bean.SelectPlaceBean
import com.google.android.libraries.places.api.model.Place

class GoogleMapViewModel : ViewModel() {
    private val address = MutableLiveData<GeocodeResult?>()
    private var requestCount = 0

    fun addressLiveData(): LiveData<GeocodeResult?> = address

    fun mapsApiKey(): String = MapGeocoder.mapsApiKey()

    /** Looks up the addresses at "lat,lng"; the answer arrives through addressLiveData. */
    suspend fun reverseGeocode(latLng: String, key: String) {
        address.postValue(MapGeocoder.geocode(latLng, null, key, false))
    }

    fun placeToSelectPlace(place: Place): SelectPlaceBean =
        SelectPlaceBean(place.displayName, place.formattedAddress)

    fun addressToSelectPlace(result: AddressResult): SelectPlaceBean =
        SelectPlaceBean(result.mainAddress, result.subAddress)

    fun isLocationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return LocationManagerCompat.isLocationEnabled(manager)
    }

    fun locationRequestCount(): Int = requestCount

    fun setLocationRequestCount(count: Int) {
        requestCount = count
    }

    fun onPermissionDenied() {
        SpUtils.getInstance().putBoolean(KEY_DENIED, true)
    }

    /** True once the user has refused the location permission. */
    fun shouldShowPermissionDialog(): Boolean = SpUtils.getInstance().getBoolean(KEY_DENIED, false)

    companion object {
        private const val KEY_DENIED = "map_location_permission_denied"
    }
}
