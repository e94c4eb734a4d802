/*
 * An ARouter provider that a module registers to resolve transit routes: routes whose page the
 * module decides (from the product type, model and link the route carries) rather than a fixed
 * path.
 */
package com.galrador.common.arouter

import com.alibaba.android.arouter.facade.template.IProvider

interface ARouterTransitProvider : IProvider {
    fun onResolvingRoutes(routerInfo: RouterTransit.RouterInfo, callBack: RouterTransit.CallBack?)
}
