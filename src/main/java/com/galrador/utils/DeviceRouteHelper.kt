/*
 * Opens a product's device page from a banner: the page for the product type and model, through the
 * navigator's device route.
 */
package com.galrador.utils

import com.alibaba.android.arouter.launcher.ARouter

object DeviceRouteHelper {
    const val DEVICE_PAGE = "/mainPage/space/SpaceSelectActivity"

    fun navigateToDevice(productType: Int, model: Int) {
        ARouter.getInstance().build(DEVICE_PAGE)
            .withInt("productType", productType)
            .withInt("model", model)
            .navigation()
    }
}
