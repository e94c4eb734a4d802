/*
 * Where an FD100 is installed, which Fd100DataHelper keeps per device: in a city or a country yard.
 */
package com.galrador.solarenergy.fd100.bean

enum class SceneType {
    CITY,
    COUNTRY_YARD,
}
