/*
 * Colour text of the device's light settings ("#RRGGBB", "#AARRGGBB", or the same without "#")
 * to a colour int; 0 for none or text that is no colour.
 */
package com.galrador.energyStorageModule.util

import android.graphics.Color

object ColorUtils {
    @JvmStatic
    fun toColorInt(color: String?): Int {
        if (color.isNullOrEmpty()) return 0
        return try {
            Color.parseColor(if (color.startsWith("#")) color else "#$color")
        } catch (e: IllegalArgumentException) {
            0
        }
    }
}
