/*
 * Returns a new FastClickFilter on every call, as a no-argument function object.
 */
package com.galrador.energyStorageModule.pd335.setting

import com.galrador.base.utils.FastClickFilter

internal object ItemFastClickFilterFactory : Function0<FastClickFilter> {
    override fun invoke(): FastClickFilter {
        return FastClickFilter()
    }
}
