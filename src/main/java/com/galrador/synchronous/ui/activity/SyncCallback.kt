/*
 * The steps a Wi-Fi setup over a device's hotspot goes through, as BaseTcpSynchronousActivity
 * drives them and its subclasses fill them in: the link is ready, the device is bound, the setup
 * stops or succeeds, the phone leaves the device's network.
 */
package com.galrador.synchronous.ui.activity

interface SyncCallback {
    fun onTcpReady()

    fun onSyncStop()

    fun bindDeviceInfo()

    fun onSyncSuccess() {}

    fun unbindNetwork() {}
}
