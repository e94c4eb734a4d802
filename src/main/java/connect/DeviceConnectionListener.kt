/*
 * Hears a device's link coming up or ending, by the link's type (1 = Wi-Fi, 3 = BLE) and the
 * device's key (its BLE address).
 */
package connect

interface DeviceConnectionListener {
    fun onDeviceConnected(connectType: Int, key: String)

    fun onDeviceDisconnected(connectType: Int, reason: Int, key: String)
}
