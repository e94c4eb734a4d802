/*
 * Keeps the app's links to the devices it sets up, whatever carries them (here BLE, through
 * EFBleManager with the devices' EcoProtocol): connects a device, tells the connection listeners
 * when a link is ready or ends (type 3 = BLE, keyed by address), and feeds the packets a device
 * sends on its own into the LiveData bound to it.
 */
package com.galrador.common.databus

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.MutableLiveData
import blelistener.BleDeviceCallback
import com.galrador.base.utils.LogUtils
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean
import com.galrador.corebiz.bluetooth.protocol.BleCommand
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol
import com.galrador.corebiz.bluetooth.protocol.ProtocolEventListener
import connect.DeviceConnectionListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object MultiConnectManager {
    private const val TAG = "MultiConnectManager"
    const val TYPE_BLE = 3

    private val listeners = CopyOnWriteArrayList<DeviceConnectionListener>()
    private val protocols = ConcurrentHashMap<String, EcoProtocol>()
    private val bound = ConcurrentHashMap<String, ProtocolEventListener>()

    private val bleCallback = object : BleDeviceCallback {
        override fun onDeviceReady(device: BluetoothDevice) {
            attach(device.address)
            listeners.forEach { it.onDeviceConnected(TYPE_BLE, device.address) }
        }

        override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
            listeners.forEach { it.onDeviceDisconnected(TYPE_BLE, reason, device.address) }
        }

        override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
            listeners.forEach { it.onDeviceDisconnected(TYPE_BLE, reason, device.address) }
        }
    }

    fun addConnectListener(listener: DeviceConnectionListener?) {
        if (listener == null) return
        // Registered afresh each time: the BLE core drops its listeners when it is set up again.
        EFBleManager.removeConnectListener(bleCallback)
        EFBleManager.addConnectListener(bleCallback)
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeConnectListener(listener: DeviceConnectionListener?) {
        listeners.remove(listener)
    }

    fun isConnected(device: BleDeviceItemBean?): Boolean =
        device?.bleAddress != null && EFBleManager.isConnected(device.bleAddress)

    fun connect(device: BleDeviceItemBean?) {
        val mac = device?.bleAddress ?: return
        val protocol = protocols.getOrPut(mac) { EcoProtocol() }
        LogUtils.d(TAG, "connect $mac")
        // bounded as the setup pages bound their own connects (3 tries of 3 s), inside their 10 s connect limit
        EFBleManager.connectWithProtocol(device, protocol, null, 3, 3000)
    }

    /** The packets the device sends on its own reach liveData. */
    fun bindMultiLiveData(device: BleDeviceItemBean?, liveData: MutableLiveData<BleCommand>) {
        val mac = device?.bleAddress ?: return
        bound[mac]?.let { protocols[mac]?.removeEventListener(it) }
        bound[mac] = ProtocolEventListener { _, packet -> liveData.postValue(packet) }
        attach(mac)
    }

    private fun attach(mac: String) {
        val listener = bound[mac] ?: return
        val protocol = (EFBleManager.getProtocol(mac) as? EcoProtocol) ?: protocols[mac] ?: return
        protocols[mac] = protocol
        protocol.addEventListener(listener)
    }
}
