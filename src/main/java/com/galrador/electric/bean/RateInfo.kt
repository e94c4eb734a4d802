/*
 * One line of a rate plan's details (EleRateInfoAdapter): its title, the value shown (empty shows
 * the tip to set it), and whether it can be edited.
 */
package com.galrador.electric.bean

data class RateInfo(
    val titleRes: Int,
    var contentDisPlay: String? = null,
    var showEditBtn: Boolean = false,
    var disableEdit: Boolean = false,
)
