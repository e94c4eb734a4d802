/*
 * Runs BLE scans on the phone's BluetoothLeScanner with the scan settings of the BleConfig and the
 * filters given (a device matching any filter is reported; no filters report every device).
 * Devices whose MAC is in the connected list are skipped, since they are already in use. Every
 * result is cached by MAC; a scan with a timeout stops by itself.
 */
package com.galrador.bluetooth.base.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import callbacks.ScanCallback
import com.galrador.bluetooth.base.utils.BleErrorMessages
import com.galrador.bluetooth.base.utils.Logger
import configs.BleConfig
import configs.ScanFilterConfig
import models.ScanResultItem
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("MissingPermission")
object BleScanner {
    private const val TAG = "BleScanner"

    private val scanResults = ConcurrentHashMap<String, ScanResultItem>()
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var platformCallback: android.bluetooth.le.ScanCallback? = null
    private val stopRunnable = Runnable { stopScan() }

    fun isScanning(): Boolean = platformCallback != null

    fun startScan(
        callback: ScanCallback,
        bleConfig: BleConfig,
        filters: List<ScanFilterConfig>,
        connectedMacAddressList: List<String>?,
    ) {
        val scanner = BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner
        if (scanner == null) {
            callback.onScanFailed(-100, BleErrorMessages.getScanErrorMessage(-100))
            return
        }
        if (isScanning()) stopScan()
        val skipped = connectedMacAddressList?.toSet() ?: emptySet()
        val scanCallback = object : android.bluetooth.le.ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                val device = result.device
                if (device.address in skipped) return
                val record = result.scanRecord?.bytes
                scanResults[device.address] = ScanResultItem(device, result.rssi, record, SystemClock.elapsedRealtime())
                callback.onScanResult(device, result.rssi, record)
            }

            override fun onBatchScanResults(results: MutableList<ScanResult>) {
                results.forEach { onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, it) }
            }

            override fun onScanFailed(errorCode: Int) {
                Logger.warn(TAG, "onScanFailed: $errorCode")
                platformCallback = null
                callback.onScanFailed(errorCode, BleErrorMessages.getScanErrorMessage(errorCode))
            }
        }
        val scanConfig = bleConfig.scanConfig
        val settings = ScanSettings.Builder()
            .setScanMode(scanConfig.scanMode())
            .setMatchMode(scanConfig.matchMode())
            .build()
        platformCallback = scanCallback
        Logger.info(TAG, "startScan: filters = ${filters.size}")
        scanner.startScan(filters.map { it.toPlatformFilter() }, settings, scanCallback)
        if (scanConfig.scanTimeout() > 0) {
            handler.postDelayed(stopRunnable, scanConfig.scanTimeout())
        }
    }

    /** Throws IllegalStateException when the adapter is already off, as Android's scanner does. */
    fun stopScan() {
        handler.removeCallbacks(stopRunnable)
        val callback = platformCallback ?: return
        platformCallback = null
        BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner?.stopScan(callback)
    }

    fun getScanResultCache(mac: String): ScanResultItem? = scanResults[mac]

    fun getScanResultCacheList(): List<ScanResultItem> = scanResults.values.toList()

    fun clearScanResults() {
        scanResults.clear()
    }
}
