/*
 * One device error as a screen lists it: its title and description, the steps that solve it, its
 * level, a page that tells more, the device's code, and how it is shown (its type).
 */
package com.galrador.bean

data class DeviceErrorBean(
    val errorTitle: String,
    val errorDesc: String,
    val solutions: List<String> = emptyList(),
    val level: Int = 1,
    val url: String = "",
    val errorCode: Int = 0,
    val type: Int = 0,
)
