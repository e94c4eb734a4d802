/*
 * A filled-in warranty form as its confirmation shows it: the account, the device's icon address,
 * product name and serial number, where and when it was bought (purchaseDate in milliseconds, as
 * text), and the order number or the country, by region.
 */
package com.galrador.bean

data class WarrantyFormBean(
    var account: String? = null,
    var deviceIcon: String? = null,
    var productName: String? = null,
    var deviceSn: String? = null,
    var purchaseFrom: String? = null,
    var purchaseDate: String? = null,
    var orderNumber: String? = null,
    var country: String? = null
)
