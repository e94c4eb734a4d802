/*
 * The EventBus event the efmap place picker posts when the user confirms a place.
 */
package com.galrador.efmap.bean

data class OnEFMapSelectedPlace(val place: EFMapSelectPlaceBean)
