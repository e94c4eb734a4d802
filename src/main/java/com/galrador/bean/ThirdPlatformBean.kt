/*
 * A third-party platform the account can link to (a voice assistant or smart home service): its
 * logo, its name and whether the account is linked to it (bindStatus 1).
 */
package com.galrador.bean

data class ThirdPlatformBean(
    var logoUrl: String? = null,
    var thirdPlatformName: String? = null,
    var bindStatus: Int = 0
)
