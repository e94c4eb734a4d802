/*
 * The battery modules of the open S1 system, by serial number, as the settings screens hand them
 * to the battery safety page. The list holds the modules the system has reported.
 */
package com.galrador.jtmodule.s1.util

object ModuleInfoUtil {
    class ModuleInfo(val moduleSn: String)

    @Volatile private var modules: List<ModuleInfo> = emptyList()

    fun getModuleInfoList(): List<ModuleInfo> = modules

    /** The modules of the system's latest report, by serial number. */
    fun setModuleSns(sns: List<String>) {
        modules = sns.map { ModuleInfo(it) }
    }
}
