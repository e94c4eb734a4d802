/*
 * What the app's BLE manager offers on top of the base layer: connecting devices with a protocol
 * and a command queue (TaskTransfer) per device, sending commands and hearing replies, scan,
 * connection-state listeners, raw characteristic access, and the device-ready interceptor the app
 * uses to run its own checks (encryption, authentication) before a device counts as ready.
 */
package blemanager

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import blecallback.BleCharacteristicCallback
import blecallback.BleConnectCallback
import blecallback.BleNotifyCallback
import blecallback.BleOperationCallback
import blecallback.BleResultCallback
import blecallback.BleScanCallback
import blecallback.BleWriteCallback
import blecallback.MtuRequestCallback
import bleconfig.BleConfig
import bleconfig.ConnectConfig
import bleconfig.ScanConfig
import blecommand.CommandPacket
import bledevice.BleDevice
import bledevice.BleKeyEvent
import blelistener.BleDeviceCallback
import blelistener.BleListener
import bleready.DeviceReadyListener
import bletask.BleCallback
import bletask.BleProtocol
import bletransfer.TaskTransfer
import com.galrador.bluetooth.base.bluetooth.SingleBleManager

interface BleManager {
    val delegate: BleManager
    /**
     * Its Builder defaults give a 10000 timeout, 2 retries 300 apart, no auto-reconnect and at
     * most 7 connected devices; a ConnectConfig cannot be changed once built, so swapping the
     * whole object is the only way to change one value.
     */
    var connectConfig: ConnectConfig
    /**
     * Its Builder defaults are SCAN_MODE_LOW_LATENCY, MATCH_MODE_AGGRESSIVE and a scanTimeout of
     * 0.
     */
    var scanConfig: ScanConfig
    /**
     * Null when no checks are needed. An interceptor answers through the listener, where 0 means
     * ready. EventDispatcher.notifyReady fits this shape: it answers 0 once every registered
     * handler passed, or the first non-zero reason, after which the rest of the handlers do not
     * run.
     */
    var deviceReadyInterceptor: ((BluetoothDevice, DeviceReadyListener) -> Unit)?

    fun init(app: Application)
    fun isInitialized(): Boolean
    fun isStarted(): Boolean
    fun isEnabled(): Boolean
    fun isBluetoothReady(): Boolean
    fun isDeviceReady(): Boolean
    /**
     * BleConfig bundles one ScanConfig and one ConnectConfig. BleConfig.default() holds the
     * Builder defaults of both.
     */
    fun applyConfig(config: BleConfig)
    fun setBleConfig(config: BleConfig)
    fun setDebugEnabled(enable: Boolean)
    fun setLogProxy(logProxy: (Int, String, String) -> Unit)
    fun setKeyEventListener(keyEventProxy: (String, BleKeyEvent) -> Unit)
    fun release()
    fun destroy()

    fun startScan(callback: BleScanCallback, connectedMacAddressList: List<String>? = null)
    fun stopScan()
    fun isScanning(): Boolean
    fun setScanCallback(callback: BleScanCallback)
    fun addScanListener(listener: BleListener?)
    fun removeScanListener(listener: BleListener?)

    fun connectByMac(mac: String?, bleConnectCallback: BleConnectCallback?, retryCount: Int, timeout: Long, autoConnect: Boolean)
    fun connectByProtocol(mac: String?, protocol: BleProtocol<*, *>?, bleConnectCallback: BleConnectCallback?)
    fun connectProtocol(mac: String?, protocol: BleProtocol<*, *>?, bleConnectCallback: BleConnectCallback?, retryCount: Int, timeout: Long)
    fun connectByMacProtocol(
        mac: String?, protocol: BleProtocol<*, *>?, bleConnectCallback: BleConnectCallback?,
        retryCount: Int, timeout: Long, autoConnect: Boolean
    )
    /**
     * A TaskTransfer keeps the commands added before it is attached to a session and sends them on
     * attach. On detach, the command in flight and every queued one fail with CODE_NOT_CONNECTED.
     */
    fun connectByMacWithTransfer(
        mac: String?, protocol: BleProtocol<*, *>?, bleConnectCallback: BleConnectCallback?,
        retryCount: Int, timeout: Long, autoConnect: Boolean, taskTransfer: TaskTransfer?
    )
    fun connectDevice(
        bluetoothDevice: BluetoothDevice?, protocol: BleProtocol<*, *>, bleConnectCallback: BleConnectCallback?,
        retryCount: Int, timeout: Long, autoConnect: Boolean
    )
    fun connectDeviceByProtocol(bluetoothDevice: BluetoothDevice?, protocol: BleProtocol<*, *>, bleConnectCallback: BleConnectCallback?)
    fun connectWithTransfer(
        bluetoothDevice: BluetoothDevice?, protocol: BleProtocol<*, *>, bleConnectCallback: BleConnectCallback?,
        retryCount: Int, timeout: Long, autoConnect: Boolean, taskTransfer: TaskTransfer?
    )
    fun connectWithFactory(
        bluetoothDevice: BluetoothDevice, create: () -> SingleBleManager, bleConnectCallback: BleConnectCallback?,
        retryCount: Int, timeout: Long, autoConnect: Boolean
    )
    fun disconnect(bluetooth: BluetoothDevice?, callback: BleOperationCallback?)
    fun disconnectByMac(mac: String?, callback: BleOperationCallback?)
    fun removeConnection(mac: String?): Boolean
    fun clearConnections()
    fun clearDeviceCache(mac: String?)

    fun isConnected(mac: String?): Boolean
    fun isConnectedDevice(bluetooth: BluetoothDevice?): Boolean
    fun isBluetoothConnected(bluetooth: BluetoothDevice?): Boolean
    fun isConnecting(mac: String?): Boolean
    fun isDeviceConnecting(bluetooth: BluetoothDevice?): Boolean
    fun isAvailable(mac: String?): Boolean
    fun isBusy(): Boolean
    /**
     * BleDevice.state holds BluetoothProfile state values and starts at STATE_DISCONNECTED.
     * isReady is kept apart from it, so a connected device may still not be ready.
     */
    fun getState(mac: String?): Int
    fun getDeviceState(bluetooth: BluetoothDevice?): Int
    fun getDevice(mac: String?): BleDevice?
    fun getDeviceCount(): Int
    fun getConnectedDevices(): List<BleDevice>
    fun getConnectedMacs(): List<String>
    fun getGatt(mac: String?): BluetoothGatt?
    fun getProtocol(bluetoothDevice: BluetoothDevice): BleProtocol<*, *>?
    fun getProtocolByMac(mac: String?): BleProtocol<*, *>?
    fun getTaskTransfer(mac: String?): TaskTransfer?

    fun addTask(mac: String?, task: BleCallback<out CommandPacket>?)
    fun addDeviceTask(bluetoothDevice: BluetoothDevice?, task: BleCallback<out CommandPacket>?)
    /**
     * TaskTransfer keeps one listener per tag: adding under a used tag replaces the old one, and
     * addListener then returns false. Each listener hears every decoded packet with CODE_SUCCESS,
     * the replies that complete a task as well as the device's own events.
     */
    fun addTaskListener(mac: String?, taskMultiListenerTag: String?, listener: BleCallback.CommandResultCallback?): Boolean?
    fun hasTaskListener(mac: String?, taskMultiListenerTag: String?, listener: BleCallback.CommandResultCallback?): Boolean
    fun removeTaskListener(mac: String?, taskMultiListenerTag: String?)

    fun addDeviceCallback(mac: String?, listener: BleDeviceCallback?)
    fun setDeviceListener(bluetooth: BluetoothDevice?, listener: BleDeviceCallback?)
    fun removeDeviceCallback(bluetooth: BluetoothDevice?, listener: BleDeviceCallback?): Boolean
    fun removeDeviceCallbackByMac(mac: String?, listener: BleDeviceCallback?): Boolean
    fun removeDeviceListener(listener: BleDeviceCallback?)
    fun removeListener(listener: BleDeviceCallback?): Boolean
    fun hasListener(listener: BleDeviceCallback?): Boolean
    /**
     * BleDevice keeps this as connectCallback. In a BleResultCallback, code 0 means success, and
     * value then holds the result, for a connection the new state.
     */
    fun setConnectCallback(bluetooth: BluetoothDevice?, callback: BleResultCallback?)

    fun writeDevice(bluetooth: BluetoothDevice, data: ByteArray, callback: BleWriteCallback, writeType: Int)
    fun writeByMac(mac: String, data: ByteArray, callback: BleWriteCallback, writeType: Int)
    /**
     * A BleCharacteristicCallback gets the sending device and the raw bytes of each notified
     * value.
     */
    fun setNotifyCallback(bluetooth: BluetoothDevice, callback: BleCharacteristicCallback, characteristic: BluetoothGattCharacteristic?)
    fun setCharacteristicCallback(mac: String, callback: BleCharacteristicCallback, characteristic: BluetoothGattCharacteristic?)
    fun setIndicateCallback(bluetooth: BluetoothDevice, callback: BleNotifyCallback, characteristic: BluetoothGattCharacteristic?)
    fun setWriteCallback(mac: String, callback: BleNotifyCallback, characteristic: BluetoothGattCharacteristic?)
    fun requestMtu(bluetooth: BluetoothDevice, mtu: Int, requestCallback: MtuRequestCallback?)
    fun requestMtuByMac(mac: String, mtu: Int, requestCallback: MtuRequestCallback?)
    /**
     * The answer comes as a BleResultCallback, whose value holds the RSSI when the code is 0.
     */
    fun readRssi(mac: String?, callback: BleResultCallback?)
    fun requestConnectionPriority(bluetooth: BluetoothDevice?, connectionPriority: Int, callback: BleOperationCallback?)
    fun setConnectionPriority(mac: String?, connectionPriority: Int, callback: BleOperationCallback?)
}
