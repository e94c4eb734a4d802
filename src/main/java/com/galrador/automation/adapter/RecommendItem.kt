/*
 * One row of the recommended automations: a heading (itemType 1) or a recommendation (2) with its
 * description and icons.
 */
package com.galrador.automation.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

data class RecommendItem(
    override val itemType: Int,
    val title: String?,
    val desc: String? = null,
    val leftIcon: Int? = null,
    val rightIcon: Int? = null,
) : MultiItemEntity
