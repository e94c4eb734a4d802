/*
 * One subscription as its card shows it: the product's image and name, the plan, the expiry time
 * (milliseconds), what it offers and for which devices, its status code, whether it is a free
 * trial (0) and its verification flag.
 */
package com.galrador.bean.subscription

data class SubscriptionDetailBean(
    var imageUrl: String? = null,
    var commodityName: String? = null,
    var subscriptionPlan: String? = null,
    var expirationTime: Long? = null,
    var supportFunction: String? = null,
    var supportDevice: String? = null,
    var status: Int? = null,
    var freeTrialFlag: Int? = null,
    var verifyFlag: Int? = null
)
