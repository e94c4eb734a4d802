/*
 * One row of the S1 energy-saving list (EnergyDetailAdapter): type 0 the summary, 1 the row
 * listing the totals (totalList).
 */
package com.galrador.jtmodule.s1.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class EnergySavingTotalBean(
    override val itemType: Int = 0,
    val totalList: List<Any>? = null,
) : MultiItemEntity
