/*
 * One choice of a single-choice list (NormalSelectListPopup): its text and whether it is the
 * chosen one.
 */
package com.galrador.efsafety.bean

data class EFSingleSelectBean(val content: String, var isSelected: Boolean = false)
