/*
 * The detail screen's operate-mode card: the work mode, its icon, the mode's name and what it is
 * doing now.
 */
package com.galrador.energyStorageModule.yj751.bean

data class OperateModeData(
    val workMode: Int,
    val iconRes: Int,
    val currentMode: String,
    val currentTask: String,
)
