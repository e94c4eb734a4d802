/*
 * One country of a CountryBean's list, as the cloud names it.
 */
package com.galrador.synchronous.bean

data class CountryResponses(
    val countryCode: String?,
    val countryName: String?,
)
