/*
 * Whether the phone counts as low on memory (the system's low-RAM flag, or a memory class below
 * 128 MB), so images are decoded with fewer bytes per pixel.
 */
package com.galrador.base.utils

import android.app.ActivityManager
import android.content.Context

object DeviceMemoryUtils {
    fun isLowMemoryDevice(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.isLowRamDevice || manager.memoryClass < 128
    }
}
