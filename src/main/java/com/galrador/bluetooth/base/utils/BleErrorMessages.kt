/*
 * Readable text for the status codes the BLE base layer reports: its own negative codes, Nordic's
 * request failure reasons and the common GATT statuses.
 */
package com.galrador.bluetooth.base.utils

import android.bluetooth.BluetoothGatt
import no.nordicsemi.android.ble.callback.FailCallback

/**
 * Turns status ints into names for messages and events; it does not tell whether a status is an
 * error.
 */
object BleErrorMessages {

    /**
     * The first matching branch wins, so if a library constant shared a value with one of the
     * literal codes above it, the earlier name would be used. A value with no branch keeps its
     * number, e.g. 7 gives "UNKNOWN_ERROR(7)".
     */
    fun getErrorMessage(status: Int): String = when (status) {
        -100 -> "REASON_BLUETOOTH_NOT_ENABLED"
        -101 -> "REASON_NO_CONNECT_PERMISSION"
        -102 -> "REASON_TOO_MANY_CONNECTIONS"
        -103 -> "REASON_BLE_MANAGER_NOT_EXIST"
        -1001 -> "REASON_INVALID_ADDRESS"
        FailCallback.REASON_DEVICE_DISCONNECTED -> "REASON_DEVICE_DISCONNECTED"
        FailCallback.REASON_DEVICE_NOT_SUPPORTED -> "REASON_DEVICE_NOT_SUPPORTED"
        FailCallback.REASON_NULL_ATTRIBUTE -> "REASON_NULL_ATTRIBUTE"
        FailCallback.REASON_REQUEST_FAILED -> "REASON_REQUEST_FAILED"
        FailCallback.REASON_TIMEOUT -> "REASON_TIMEOUT"
        FailCallback.REASON_VALIDATION -> "REASON_VALIDATION"
        FailCallback.REASON_CANCELLED -> "REASON_CANCELLED"
        FailCallback.REASON_NOT_ENABLED -> "REASON_NOT_ENABLED"
        FailCallback.REASON_BLUETOOTH_DISABLED -> "REASON_BLUETOOTH_DISABLED"
        // Success is named as well, because callers such as a connect that settles with 0 on a
        // failure path still format it.
        BluetoothGatt.GATT_SUCCESS -> "GATT_SUCCESS"
        BluetoothGatt.GATT_FAILURE -> "GATT_FAILURE"
        133 -> "GATT_ERROR"
        else -> "UNKNOWN_ERROR($status)"
    }

    /**
     * The same negative numbers as in getErrorMessage mean other things here (-100 is Bluetooth
     * disabled for a scan, not the connect reason), so the function has to match the source of the
     * code. Unlisted codes give "SCAN_FAILED(<code>)".
     */
    fun getScanErrorMessage(code: Int): String = when (code) {
        -100 -> "SCAN_FAILED_BLUETOOTH_DISABLE"
        -101 -> "SCAN_FAILED_NO_SCAN_PERMISSION"
        -102 -> "SCAN_FAILED_NO_LOCATION_PERMISSION"
        -103 -> "SCAN_FAILED_LOCATION_DISABLE"
        android.bluetooth.le.ScanCallback.SCAN_FAILED_ALREADY_STARTED -> "SCAN_FAILED_ALREADY_STARTED"
        android.bluetooth.le.ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> "SCAN_FAILED_APPLICATION_REGISTRATION_FAILED"
        android.bluetooth.le.ScanCallback.SCAN_FAILED_INTERNAL_ERROR -> "SCAN_FAILED_INTERNAL_ERROR"
        android.bluetooth.le.ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED -> "SCAN_FAILED_FEATURE_UNSUPPORTED"
        else -> "SCAN_FAILED($code)"
    }
}
