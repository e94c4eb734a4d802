/*
 * One device found by a scan, kept in the scanner's cache by MAC: the device, its signal
 * strength, the raw advertising record and when it was last seen.
 */
package models

import android.bluetooth.BluetoothDevice

data class ScanResultItem(
    val device: BluetoothDevice,
    val rssi: Int,
    val scanRecord: ByteArray?,
    val timestamp: Long,
) {
    val mac: String get() = device.address
}
