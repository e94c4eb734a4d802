/*
 * Request to save one of the user's properties (e.g. "temperature" = "2") on the cloud, under a path
 * ("" for the account itself).
 */
package com.galrador.bean

data class UserPropertySaveRequest(
    val path: String,
    val propertyName: String,
    val propertyValue: String,
)
