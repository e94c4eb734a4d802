/*
 * Encodes a password for the account API's "...2" password fields: Base64 of its UTF-8 bytes on one
 * line, as the JSON account calls send passwords.
 */
package com.galrador.base.utils

import android.util.Base64

object PasswordEncryptor {
    fun encrypt(password: String?): String =
        Base64.encodeToString((password ?: "").toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
