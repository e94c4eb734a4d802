/*
 * The app's password rule: 8 to 16 characters with at least one letter and one digit. validate
 * gives the reason a password breaks it ("" when it is fine).
 */
package com.galrador.utils

import com.blankj.utilcode.util.StringUtils
import com.galrador.usermoudle.R

object PasswordValidator {
    @JvmStatic
    fun validate(password: String?): String {
        if (password.isNullOrEmpty()) return StringUtils.getString(R.string.me_password_empty)
        if (password.length < 8 || password.length > 16) return StringUtils.getString(R.string.me_password_length)
        if (!password.any { it.isLetter() } || !password.any { it.isDigit() }) {
            return StringUtils.getString(R.string.me_password_letters_digits)
        }
        return ""
    }
}
