/*
 * Which of a DC303's general settings the general edit page opens on (its type argument): the MPPT
 * setting or the time zone.
 */
package com.galrador.jtmodule.dc.bean

enum class GeneralEditType(val type: Int) {
    ONLY_MPPT(1),
    ONLY_ZONE(2),
}
