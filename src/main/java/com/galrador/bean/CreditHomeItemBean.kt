/*
 * One row of the points page's list: a section title (itemType 1), a task (2) or the coupons entry
 * (3), with the points item it shows.
 */
package com.galrador.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class CreditHomeItemBean(
    override val itemType: Int,
    var integralItemBean: IntegralItemBean?
) : MultiItemEntity
