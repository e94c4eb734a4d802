/*
 * A transit route handed to an ARouterTransitProvider: its path and its parameters (a Bundle, or
 * none), and the callback the provider may report its result to.
 */
package com.galrador.common.arouter

import android.os.Bundle

object RouterTransit {
    class RouterInfo(private val path: String, private val param: Bundle?) {
        fun getPath(): String = path

        fun getParam(): Bundle? = param
    }

    fun interface CallBack {
        fun onResult(resolved: Boolean)
    }
}
