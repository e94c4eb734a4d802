/*
 * One system a device can join, as the join list shows it: its title and subtitle, and the
 * password typed for it with whether it is shown in clear.
 */
package com.galrador.bkseriesmodule.adapter

class JoinSystemItem(
    val title: String,
    val subtitle: String = "",
    var password: String = "",
    var passwordVisible: Boolean = false
)
