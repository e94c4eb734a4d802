/*
 * One step of creating a custom tariff rule (EleCreateRuleListAdapter): its title, what was set
 * (content, shown as contentValue) and whether the step can be opened yet.
 */
package com.galrador.electric.bean

data class EleCreateRuleBean(
    val ruleTitleResId: Int,
    var content: String? = null,
    var contentValue: String? = null,
    var isEnable: Boolean = false,
)
