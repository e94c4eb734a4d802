/*
 * Result of sending a verification code: whether it was sent, and the message when it was not.
 */
package com.galrador.bean

data class VerificationResultBean(val success: Boolean, val message: String)
