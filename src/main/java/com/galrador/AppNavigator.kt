/*
 * Takes the user to the app's own entry screens from any module: toLogin ends the stored session
 * (e.g. after the account was deleted) as a logout does, then opens sign-in, closing the screens behind.
 */
package com.galrador

import android.content.Context
import com.galrador.common.utils.UserCacheUtils
import com.galrador.common.utils.UserInfoStore
import navigation.DeviceNavigator

object AppNavigator {
    fun toLogin(context: Context?) {
        UserCacheUtils.clearAll()
        UserInfoStore.clear()
        DeviceNavigator.toLogin(true)
    }
}
