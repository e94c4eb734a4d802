/*
 * Start-up work that needs no privacy agreement: ARouter with the app's route tables. ARouter's
 * build step would register the tables its annotation processor generates (ARouter$$Root$$app lists
 * every route group); here they are registered the same way through ARouter's own addRouteGroup,
 * since the route scan of the APK's dex files finds nothing outside an APK.
 */
package com.galrador.iot.utils

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.alibaba.android.arouter.launcher.ARouter
import com.galrador.base.AppContext
import com.galrador.base.utils.LogUtils

object StartupTasks {
    private const val TAG = "StartupTasks"
    const val ROUTE_ROOT = "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$app"

    @JvmStatic
    fun runAll() {
        ARouter.init(AppContext.getApp())
        registerRoutes()
    }

    private fun registerRoutes() {
        val root = try {
            Class.forName(ROUTE_ROOT).getDeclaredConstructor().newInstance() as IRouteRoot
        } catch (e: ClassNotFoundException) {
            LogUtils.w(TAG, "no route table generated")
            return
        }
        val groups = HashMap<String, Class<out IRouteGroup>>()
        root.loadInto(groups)
        groups.values.forEach { ARouter.getInstance().addRouteGroup(it.getDeclaredConstructor().newInstance()) }
        LogUtils.i(TAG, "routes registered, groups: ${groups.keys}")
    }
}
