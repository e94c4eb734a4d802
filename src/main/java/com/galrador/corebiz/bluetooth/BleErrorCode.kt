/*
 * Reasons a BLE device is reported disconnected beyond Nordic's: the device-ready checks'
 * refusals. isIgnorable tells the disconnects the app asked for itself, which need no message.
 */
package com.galrador.corebiz.bluetooth

import no.nordicsemi.android.ble.observer.ConnectionObserver

object BleErrorCode {
    /** The device refused the user (it needs to be added and bound again). */
    const val AUTH_FAILED = 110

    /** The session keys could not be agreed with the device. */
    const val ENCRYPT_FAILED = 111

    /** The device is bound to another account (it needs a reset first). */
    const val BOUND_BY_OTHER = 10006

    @JvmStatic
    fun isIgnorable(reason: Int): Boolean =
        reason == ConnectionObserver.REASON_SUCCESS || reason == ConnectionObserver.REASON_TERMINATE_LOCAL_HOST
}
