/*
 * A product that a third-party platform can control: its logo and name.
 */
package com.galrador.bean

data class ThirdPlatformSupportBean(
    var logoUrl: String? = null,
    var productName: String? = null
)
