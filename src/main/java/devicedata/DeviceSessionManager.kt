/*
 * Which screens hold a YJ751 device's data: each register counts a holder, each release of its
 * session drops one; when the last holder lets go, the device's cached reports are cleared.
 */
package devicedata

import device.BleDeviceCache
import java.util.concurrent.ConcurrentHashMap

object DeviceSessionManager {
    private val sessions = ConcurrentHashMap<String, DeviceSession>()

    @JvmStatic
    fun register(sn: String): DeviceSession = get(sn).also { it.holders++ }

    @JvmStatic
    fun get(sn: String): DeviceSession = sessions.getOrPut(sn) { DeviceSession(sn) }

    class DeviceSession(val sn: String) {
        @Volatile
        var holders = 0

        fun release() {
            if (--holders <= 0) {
                sessions.remove(sn)
                BleDeviceCache.clear(sn)
            }
        }
    }
}
