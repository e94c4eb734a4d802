/*
 * One row of the coupon list: a site header (itemType 1: the title and the country picker) or a
 * coupon (itemType 2): its title, value and the points it costs, its code once redeemed, whether it
 * can be redeemed, its rule (id, versions) and the texts of its rules (site, product, discount
 * type and minimum purchase, expiry, purchase limit).
 */
package com.galrador.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class CouponItemBean : MultiItemEntity {
    var type: Int = 2
    var itemTitle: String? = null
    var isShowCountry: Boolean = false
    var couponCountryText: String? = null
    var isCanRedeem: Boolean? = null
    var couponCodeText: String? = null
    var couponPoint: String? = null
    var couponValue: String? = null
    var website: String? = null
    var goodsId: String? = null
    var goodsTitle: String? = null
    var discountType: String? = null
    var prerequisite: String? = null
    var prerequisiteRange: String? = null
    var expiredTip: String? = null
    var limitPurchaseTip: String? = null
    var ruleId: String? = null
    var ruleVersion: String? = null
    var ruleSiteVersion: String? = null

    override val itemType: Int
        get() = type

    override fun toString(): String = "CouponItemBean(type=$type, itemTitle=$itemTitle, couponCodeText=$couponCodeText)"
}
