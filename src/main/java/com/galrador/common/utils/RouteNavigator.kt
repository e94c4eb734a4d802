/*
 * Follows an in-app link ("galrador://<route path>?..."): the path part is an ARouter route, opened
 * with the product type and model as extras.
 */
package com.galrador.common.utils

import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter

object RouteNavigator {
    const val SCHEME = "galrador"

    fun navigateByLink(productType: Int, model: Int, link: String) {
        val uri = Uri.parse(link)
        if (uri.scheme != SCHEME) {
            return
        }
        val path = "/" + (uri.host ?: "") + (uri.path ?: "")
        ARouter.getInstance().build(path)
            .withInt("productType", productType)
            .withInt("model", model)
            .navigation()
    }
}
