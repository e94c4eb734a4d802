/*
 * The account's sign-in name as the account screen shows it: the bound email, or the phone number
 * (China), "" when there is none.
 */
package com.galrador.utils

import com.galrador.base.utils.RegionUtils
import com.galrador.common.utils.UserInfoStore

object AccountUtils {
    fun getAccountText(): String {
        val account = if (RegionUtils.isChina()) UserInfoStore.getPhone() else UserInfoStore.getEmail()
        return account ?: ""
    }
}
