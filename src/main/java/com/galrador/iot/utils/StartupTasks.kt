/*
 * Start-up work that needs no privacy agreement: ARouter with the app's route tables. ARouter finds
 * its tables (the classes its annotation processor generates, and those arouter-api ships) by
 * scanning the APK's dex files, or, with ARouter's register build step, through register calls that
 * step writes into LogisticsCenter. Outside an APK the scan finds nothing, so the tables are
 * registered here the way that build step does, through LogisticsCenter's own register, before
 * ARouter.init sets up its services from them.
 */
package com.galrador.iot.utils

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.galrador.base.AppContext
import com.galrador.base.utils.LogUtils

object StartupTasks {
    private const val TAG = "StartupTasks"
    private const val ROUTES = "com.alibaba.android.arouter.routes.ARouter\$\$"

    /** The generated tables: this app's (module "app") and arouter-api's own (module "arouterapi"). */
    private val ROUTE_TABLES = listOf(
        ROUTES + "Root\$\$app", ROUTES + "Providers\$\$app", ROUTES + "Interceptors\$\$app",
        ROUTES + "Root\$\$arouterapi", ROUTES + "Providers\$\$arouterapi"
    )

    @JvmStatic
    fun runAll() {
        registerRouteTables()
        ARouter.init(AppContext.getApp())
    }

    private fun registerRouteTables() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (table in ROUTE_TABLES) {
            try {
                Class.forName(table)
            } catch (e: ClassNotFoundException) {
                continue
            }
            register.invoke(null, table)
        }
        LogUtils.i(TAG, "route tables registered")
    }
}
