/*
 * One of the user's properties as the cloud returns it.
 */
package com.galrador.bean

data class UserPropertyBean(
    val propertyName: String?,
    val propertyValue: String?,
)
