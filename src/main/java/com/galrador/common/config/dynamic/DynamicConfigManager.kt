/*
 * The app's dynamic config: text values by key, as last kept on the phone ("" when none).
 */
package com.galrador.common.config.dynamic

import com.galrador.base.utils.SpUtils

object DynamicConfigManager {
    private const val PREFIX = "dynamic_config_"

    @JvmStatic
    fun getString(key: String): String = SpUtils.getInstance().getString(PREFIX + key, "") ?: ""
}
