/*
 * The installed app's version name, e.g. "V1.0.22".
 */
package com.galrador.utils

import com.galrador.base.AppContext

object AppVersionHelper {
    fun getVersionName(): String {
        val app = AppContext.getApp()
        val name = app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
        return "V$name"
    }
}
