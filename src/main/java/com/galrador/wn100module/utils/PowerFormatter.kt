/*
 * Formats the WN100 module's values for display: a picked place as one line of text.
 */
package com.galrador.wn100module.utils

import com.galrador.common.map.bean.SelectPlaceBean

object PowerFormatter {
    /** The place's main and sub address, joined by ", " (a blank part is left out). */
    fun formatPlace(place: SelectPlaceBean): String =
        listOfNotNull(place.mainAddress, place.subAddress).filter { it.isNotBlank() }.joinToString(", ")
}
