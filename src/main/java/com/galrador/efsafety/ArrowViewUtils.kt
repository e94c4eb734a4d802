/*
 * Turns a drop-down arrow: pointing down while its list is closed, up while it is open,
 * turning smoothly when asked.
 */
package com.galrador.efsafety

import android.view.View

object ArrowViewUtils {
    @JvmStatic
    fun updateArrow(arrow: View, closed: Boolean, animate: Boolean) {
        val rotation = if (closed) 0f else 180f
        if (animate) {
            arrow.animate().rotation(rotation).setDuration(200).start()
        } else {
            arrow.rotation = rotation
        }
    }
}
