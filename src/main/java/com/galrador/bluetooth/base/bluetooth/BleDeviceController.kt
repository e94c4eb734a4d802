/*
 * Keeps one SingleBleManager per device MAC. create makes the manager for a device with the
 * factory (or returns the one it already has), up to the maximum number of live connections;
 * register adds a manager made elsewhere under the same limit. It answers lookups by device or MAC
 * and tears connections down one by one or all together.
 */
package com.galrador.bluetooth.base.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import com.galrador.bluetooth.base.utils.Logger
import java.util.concurrent.ConcurrentHashMap

class BleDeviceController<T : SingleBleManager>(
    private val maxConnectionCount: () -> Int,
    private val factory: (BluetoothDevice) -> T,
) {
    private val managers = ConcurrentHashMap<String, SingleBleManager>()

    /** Managers that are connecting, connected or disconnecting count against the limit. */
    private fun liveCount(): Int =
        managers.values.count { it.connectionState != BluetoothProfile.STATE_DISCONNECTED }

    @Synchronized
    fun create(device: BluetoothDevice): T? {
        @Suppress("UNCHECKED_CAST")
        (managers[device.address] as? T)?.let { return it }
        return register(factory(device))
    }

    @Synchronized
    fun <M : SingleBleManager> register(manager: M): M? {
        val mac = manager.getTargetDevice().address
        val old = managers[mac]
        if (old === manager) return manager
        if (liveCount() >= maxConnectionCount()) {
            Logger.warn(TAG, "register: limit ${maxConnectionCount()} reached, $mac refused")
            return null
        }
        old?.close()
        managers[mac] = manager
        return manager
    }

    fun findByDevice(device: BluetoothDevice): SingleBleManager? = managers[device.address]

    fun findByMac(mac: String?): SingleBleManager? = if (mac.isNullOrEmpty()) null else managers[mac]

    fun getConnectedMacs(): List<String> = managers.filterValues { it.isConnected }.keys.toList()

    fun getConnectedDevices(): List<BluetoothDevice> =
        managers.values.filter { it.isConnected }.map { it.getTargetDevice() }

    fun getAll(): List<SingleBleManager> = managers.values.toList()

    /** Closes and forgets the manager of this MAC; false when there was none. */
    fun remove(mac: String?): Boolean {
        val manager = if (mac.isNullOrEmpty()) null else managers.remove(mac)
        manager?.close()
        return manager != null
    }

    fun disconnectAll() {
        managers.values.forEach { it.disconnect().enqueue() }
    }

    /**
     * After a GATT_FAILURE the stack is often holding stale links: managers that are not
     * connected are closed and forgotten, so the next attempt starts clean.
     */
    fun handleGattFailure() {
        val stale = managers.filterValues { it.connectionState == BluetoothProfile.STATE_DISCONNECTED }
        Logger.info(TAG, "handleGattFailure: closing ${stale.keys}")
        stale.forEach { (mac, manager) ->
            manager.close()
            managers.remove(mac)
        }
    }

    fun destroy() {
        managers.values.forEach { it.close() }
        managers.clear()
    }

    companion object {
        private const val TAG = "BleDeviceController"
    }
}
