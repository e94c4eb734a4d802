/*
 * The device's place as last found on the phone (LocationHelper), as the text the time-zone page
 * uploads: longitude and latitude, null when none was found.
 */
package com.galrador.react.container

import com.galrador.common.utils.LocationHelper

class LocationCache private constructor() {
    fun getLongitude(): String? = LocationHelper.getInstance().getLastLocation()?.getOrNull(1)?.toString()

    fun getLatitude(): String? = LocationHelper.getInstance().getLastLocation()?.getOrNull(0)?.toString()

    companion object {
        private val INSTANCE = LocationCache()

        @JvmStatic
        fun getInstance(): LocationCache = INSTANCE
    }
}
