/*
 * A device linked to a third-party platform: its logo, its own and its product's name, and
 * whether it is online (1).
 */
package com.galrador.bean

data class ThirdPlatformLinkBean(
    var logoUrl: String? = null,
    var deviceName: String? = null,
    var productName: String? = null,
    var online: Int = 0
)
