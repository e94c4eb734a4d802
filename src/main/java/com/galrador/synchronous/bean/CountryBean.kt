/*
 * Pairs a key with its list of CountryResponses, and either value may be null.
 */
package com.galrador.synchronous.bean

data class CountryBean(val key: String?, val countryResponses: ArrayList<CountryResponses>?)
