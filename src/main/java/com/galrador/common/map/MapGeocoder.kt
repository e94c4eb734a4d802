/*
 * Asks the maps geocoding web service for the addresses at a point ("lat,lng") or of a place id,
 * with the app's maps key, off the main thread; the place pickers' view models hand the answer to
 * their screens. A failed request gives a failed GeocodeResult. mapsApiKey is the key the app
 * declares in its manifest (com.google.android.geo.API_KEY), or "" when it declares none.
 */
package com.galrador.common.map

import android.content.pm.PackageManager
import com.galrador.base.AppContext
import com.galrador.common.map.bean.GeocodeResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

object MapGeocoder {
    private const val GEOCODE_URL = "https://maps.googleapis.com/maps/api/geocode/json"
    private val client by lazy { OkHttpClient() }

    @JvmStatic
    fun mapsApiKey(): String = try {
        val app = AppContext.getApp()
        app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("com.google.android.geo.API_KEY") ?: ""
    } catch (e: Exception) {
        ""
    }

    suspend fun geocode(latLng: String?, placeId: String?, key: String, needRefreshMarker: Boolean): GeocodeResult =
        withContext(Dispatchers.IO) {
            val url = GEOCODE_URL.toHttpUrl().newBuilder().apply {
                if (latLng != null) addQueryParameter("latlng", latLng)
                if (placeId != null) addQueryParameter("place_id", placeId)
                addQueryParameter("key", key)
            }.build()
            try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body?.string()
                    if (response.isSuccessful && body != null) {
                        GeocodeResult.fromJson(body, needRefreshMarker)
                    } else {
                        GeocodeResult.failed("HTTP ${response.code}")
                    }
                }
            } catch (e: Exception) {
                GeocodeResult.failed(e.message)
            }
        }
}
