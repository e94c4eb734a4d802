/*
 * A run-mode schedule as its source answers it: code 0 when a schedule was made (else the reason
 * it wasn't), whether the CT and the PV input work, and the schedule hour by hour.
 */
package com.galrador.efrunmode.bean

data class EFRunModeIntelligentResult(
    val code: Int? = null,
    val ctState: Boolean? = null,
    val pvState: Boolean? = null,
    val data: List<IntelligentData>? = null,
)
