/*
 * A device's electricity prices as the cloud keeps them: the purchase price (type 1), the feed-in
 * price (type 2), both as entered (text), and the currency unit they are in.
 */
package com.galrador.electric.bean

data class EleSettingBean(
    var sn: String? = null,
    var purchasePrice: String? = null,
    var feedInPrice: String? = null,
    var unit: String? = null,
) {
    fun price(type: Int): String? = if (type == 1) purchasePrice else feedInPrice
}
