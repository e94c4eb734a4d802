/*
 * The market a storage device is made for, which decides rows and limits (the Japan model has an
 * AC frequency setting and a lower AC charge limit).
 */
package com.galrador.energyStorageModule.yj751.utils

enum class AreaSpecification {
    AreaUnknown, AreaAmerica, AreaJapan, AreaEurope
}
