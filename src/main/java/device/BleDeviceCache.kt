/*
 * The YJ751 devices' latest reports, one BleDataSource per serial number, kept for the app's run.
 */
package device

import java.util.concurrent.ConcurrentHashMap

object BleDeviceCache {
    private val devices = ConcurrentHashMap<String, BleDataSource>()

    @JvmStatic
    fun getDeviceData(sn: String): BleDataSource = devices.getOrPut(sn) { BleDataSource(sn) }

    @JvmStatic
    fun clear(sn: String) {
        devices.remove(sn)
    }
}
