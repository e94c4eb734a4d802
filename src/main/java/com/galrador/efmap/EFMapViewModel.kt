/*
 * The efmap place picker's state: the maps key, the place fields a tapped prediction is fetched
 * with, the addresses found for the map's centre (addressLiveData), the number of location attempts
 * since the last check, the prediction last tapped (the retry button fetches it again), and whether
 * the user has refused the location permission (then the picker offers the settings instead of
 * asking). It turns a fetched Place or a geocoded address into the EFMapSelectPlaceBean it hands back.
 */
package com.galrador.efmap

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galrador.base.utils.SpUtils
import com.galrador.common.map.MapGeocoder
import com.galrador.common.map.bean.AddressResult
import com.galrador.common.map.bean.GeocodeResult
import com.galrador.efmap.bean.EFMapSelectPlaceBean
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place

class EFMapViewModel : ViewModel() {
    private val address = MutableLiveData<GeocodeResult?>()

    val addressLiveData: LiveData<GeocodeResult?> = address

    val apiKey: String
        get() = MapGeocoder.mapsApiKey()

    val placeFields: List<Place.Field> = listOf(
        Place.Field.ID,
        Place.Field.DISPLAY_NAME,
        Place.Field.FORMATTED_ADDRESS,
        Place.Field.LOCATION,
        Place.Field.ADDRESS_COMPONENTS,
    )

    var locationRequestCount = 0

    var selectedPrediction: AutocompletePrediction? = null

    /**
     * Looks up the addresses at "lat,lng" (or of a place id); with needRefreshMarker the picker
     * moves its marker to the first address found. The answer arrives through addressLiveData.
     */
    suspend fun requestAddress(location: String?, key: String, needRefreshMarker: Boolean, placeId: String?) {
        address.postValue(MapGeocoder.geocode(location, placeId, key, needRefreshMarker))
    }

    fun isLocationServiceEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return LocationManagerCompat.isLocationEnabled(manager)
    }

    fun isLocationPermissionDenied(): Boolean = SpUtils.getInstance().getBoolean(KEY_DENIED, false)

    fun markLocationPermissionDenied() {
        SpUtils.getInstance().putBoolean(KEY_DENIED, true)
    }

    fun convertPlace(place: Place): EFMapSelectPlaceBean = EFMapSelectPlaceBean(
        place.id,
        listOfNotNull(place.displayName),
        place.formattedAddress,
        place.location?.latitude ?: 0.0,
        place.location?.longitude ?: 0.0,
    )

    /** Main line: the address's first part and its town (e.g. "1 Main St", "Springfield"). */
    fun convertAddressResult(result: AddressResult): EFMapSelectPlaceBean = EFMapSelectPlaceBean(
        result.placeId,
        listOfNotNull(result.mainAddress, result.getComponent("locality")),
        result.formattedAddress,
        result.latLng?.latitude ?: 0.0,
        result.latLng?.longitude ?: 0.0,
    )

    companion object {
        private const val KEY_DENIED = "efmap_location_permission_denied"
    }
}
