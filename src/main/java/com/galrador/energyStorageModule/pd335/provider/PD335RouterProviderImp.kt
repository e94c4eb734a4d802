/*
 * Acts as an ARouter provider that turns a resolved route into a device navigation. It reads
 * productType, model and androidJumpUrl from the route's parameters and hands them to
 * RouteNavigator.navigate.
 */
package com.galrador.energyStorageModule.pd335.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.galrador.base.utils.LogUtils
import com.galrador.common.arouter.ARouterTransitProvider
import com.galrador.common.arouter.RouterTransit
import com.galrador.common.utils.RouteNavigator

@Route(path = "/EnergyStorageModule/PD335RouterProviderImp")
class PD335RouterProviderImp : ARouterTransitProvider {
    companion object {
        private val TAG = PD335RouterProviderImp::class.java.simpleName
    }

    override fun init(context: Context?) {
    }

    override fun onResolvingRoutes(routerInfo: RouterTransit.RouterInfo, callBack: RouterTransit.CallBack?) {
        LogUtils.d(TAG, "onResolvingRoutes handleParamInfo mPath:${routerInfo.getPath()},mParam:${routerInfo.getParam()}")
        // When the route has no parameters, nothing is navigated. A missing androidJumpUrl is
        // passed on as an empty string.
        routerInfo.getParam()?.apply {
            val productType = getInt("productType")
            val model = getInt("model")
            val androidJumpUrl = getString("androidJumpUrl") ?: ""
            RouteNavigator.navigateByLink(productType, model, androidJumpUrl)
        }
    }
}
