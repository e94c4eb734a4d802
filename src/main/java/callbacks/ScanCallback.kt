/*
 * Receives the devices a scan finds (device, signal strength, raw advertising record) and a scan
 * that could not start.
 */
package callbacks

import android.bluetooth.BluetoothDevice

interface ScanCallback {
    fun onScanResult(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray?)

    fun onScanFailed(failedCode: Int, failedMsg: String)
}
