/*
 * The firmware versions the app last saw per device (by SN), kept for the session: saveVersion
 * records one (with whether it is the latest), refreshVersion forgets a device's so it is read
 * again after an upgrade, clear forgets all (at logout).
 */
package com.galrador.common.helper

import java.util.concurrent.ConcurrentHashMap

class DeviceVersionHelper private constructor() {
    /** A device's version and whether it is the latest one. */
    data class Version(val version: String, val latest: Boolean)

    private val versions = ConcurrentHashMap<String, Version>()

    fun saveVersion(sn: String?, version: String?, latest: Boolean) {
        if (sn.isNullOrEmpty() || version == null) return
        versions[sn] = Version(version, latest)
    }

    fun getVersion(sn: String?): Version? = sn?.let { versions[it] }

    fun refreshVersion(sn: String?) {
        sn?.let { versions.remove(it) }
    }

    fun clear() {
        versions.clear()
    }

    companion object {
        private val INSTANCE = DeviceVersionHelper()

        @JvmStatic
        fun getInstance(): DeviceVersionHelper = INSTANCE
    }
}
