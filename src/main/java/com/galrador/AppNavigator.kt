/*
 * Takes the user to the app's own entry screens from any module: toLogin after the session ended
 * (e.g. the account was deleted), closing the screens behind.
 */
package com.galrador

import android.content.Context
import navigation.DeviceNavigator

object AppNavigator {
    fun toLogin(context: Context?) {
        DeviceNavigator.toLogin(true)
    }
}
