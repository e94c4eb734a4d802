/*
 * The battery modules of the open S1 system, by serial number, as the settings screens hand them
 * to the battery safety page. The list holds the modules the system has reported.
 */
package com.galrador.jtmodule.s1.util

import java.util.concurrent.CopyOnWriteArrayList

object ModuleInfoUtil {
    class ModuleInfo(val moduleSn: String)

    private val modules = CopyOnWriteArrayList<ModuleInfo>()

    fun getModuleInfoList(): List<ModuleInfo> = modules
}
