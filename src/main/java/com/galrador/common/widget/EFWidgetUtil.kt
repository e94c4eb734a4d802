/*
 * Tells the app's home-screen widgets the login state: it is kept in SpUtils ("widget_logged_in",
 * "widget_has_device") where the widgets read it, and the app's widgets are asked to redraw.
 */
package com.galrador.common.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import com.galrador.base.utils.SpUtils

object EFWidgetUtil {
    fun updateLoginState(context: Context, loggedIn: Boolean, hasDevice: Boolean) {
        SpUtils.getInstance().put("widget_logged_in", loggedIn)
        SpUtils.getInstance().put("widget_has_device", hasDevice)
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.packageName))
    }
}
