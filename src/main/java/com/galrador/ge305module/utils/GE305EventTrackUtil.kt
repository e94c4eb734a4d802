/*
 * The generator pages' tracking: a button tapped on a page, handed to the app's tracking.
 */
package com.galrador.ge305module.utils

import com.galrador.common.tracking.EFEventTrackManager

object GE305EventTrackUtil {
    @JvmStatic
    fun recordPageClickEvent(page: String, button: String) {
        EFEventTrackManager.INSTANCE.trackButtonClick(page, mapOf("button" to button))
    }
}
