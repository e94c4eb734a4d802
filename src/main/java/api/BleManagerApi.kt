/*
 * What the multi-device BLE manager offers: adapter and permission state, scanning with filters,
 * connecting by MAC or device, read/write/notify/MTU/RSSI/priority on a connection, connection
 * state listeners per MAC or for every device, and disconnecting.
 */
package api

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import callbacks.BleConnectCallback
import callbacks.BleOperationCallback
import callbacks.MtuCallback
import callbacks.NotifyCallback
import callbacks.ReadCallback
import callbacks.RssiCallback
import callbacks.ScanCallback
import callbacks.WriteCallback
import com.galrador.bluetooth.base.bluetooth.SingleBleManager
import configs.BleConfig
import configs.ConnectionOptions
import configs.ScanFilterConfig
import listeners.AdapterStateListener
import listeners.BleDeviceCallback
import models.KeyEventData
import models.ScanResultItem
import readyhandle.ReadyHandleCallback

/**
 * Every operation has one form that takes a BluetoothDevice and one that takes a MAC string. The
 * nullable forms accept null. requestMacMtu/requestDeviceMtu and the notify, read and write calls
 * need a non-null address.
 */
interface BleManagerApi {
    /**
     * A hook that takes a BluetoothDevice and a ReadyHandleCallback; because it is nullable, it
     * can be left unset.
     */
    var deviceReadyCallback: ((BluetoothDevice, ReadyHandleCallback) -> Unit)?
    var bleConfig: BleConfig
    /**
     * Like bleConfig, this is a mutable property, so callers can replace it at any time, including
     * after init.
     */
    var connectionOptions: ConnectionOptions

    fun init(app: Application)
    fun isBleSupported(): Boolean
    fun isBluetoothEnabled(): Boolean
    fun hasScanPermission(): Boolean
    fun isLocationEnabled(): Boolean
    fun hasLocationPermission(): Boolean
    fun hasConnectPermission(): Boolean

    /**
     * startDefaultScan needs only the callback, while startScan also takes a list of already
     * connected MACs, which may be null.
     */
    fun startDefaultScan(callback: ScanCallback)
    fun startScan(callback: ScanCallback, connectedMacAddressList: List<String>?)
    fun stopScan()
    fun clearScanFilterConfig()
    /**
     * Each add or remove call changes one ScanFilterConfig; clearScanFilterConfig drops all of
     * them.
     */
    fun addScanFilterConfig(config: ScanFilterConfig)
    fun removeScanFilterConfig(config: ScanFilterConfig)
    /**
     * Looks up one cached scan result by MAC and may return null; getScanResultCacheList returns
     * the whole cache as a non-null list.
     */
    fun getScanResultCache(mac: String?): ScanResultItem?
    fun getScanResultCacheList(): List<ScanResultItem>

    /**
     * retryCount, timeout and autoConnect have no defaults, so every call must give them; only the
     * callback may be null.
     */
    fun connectMac(mac: String?, bleConnectCallback: BleConnectCallback?, retryCount: Int, timeout: Long, autoConnect: Boolean)
    /**
     * Takes the device directly rather than a MAC; create is a factory that returns a
     * SingleBleManager or null.
     */
    fun connect(
        bluetoothDevice: BluetoothDevice,
        create: () -> SingleBleManager?,
        bleConnectCallback: BleConnectCallback?,
        retryCount: Int,
        timeout: Long,
        autoConnect: Boolean
    )
    fun disconnectDevice(bluetooth: BluetoothDevice?, callback: BleOperationCallback?)
    fun disconnectMac(mac: String?, callback: BleOperationCallback?)
    fun disconnectAllDevice()

    fun getConnectedMacList(): List<String>
    /**
     * Three states are queried: ready, connected, and connected as the BluetoothManager reports
     * it. Each has a device form and a MAC form.
     */
    fun isDeviceReady(bluetooth: BluetoothDevice?): Boolean
    fun isMacReady(mac: String?): Boolean
    fun isDeviceConnected(bluetooth: BluetoothDevice?): Boolean
    fun isMacConnected(mac: String?): Boolean
    fun isConnectedByBluetoothManager(bluetooth: BluetoothDevice?): Boolean
    fun isMacConnectedByBluetoothManager(mac: String?): Boolean
    /**
     * Both the BluetoothGatt and the ControlSession byte pipe are looked up by MAC and may be
     * null.
     */
    fun getGatt(mac: String?): BluetoothGatt?
    fun getControlSession(mac: String?): ControlSession?

    fun getDeviceMtu(bluetooth: BluetoothDevice?): Int
    /**
     * The MTU getters return a plain Int, never null, even though the address they take may be
     * null.
     */
    fun getMacMtu(mac: String?): Int
    fun requestMacMtu(mac: String, mtu: Int, requestCallback: MtuCallback?)
    fun requestDeviceMtu(bluetooth: BluetoothDevice, mtu: Int, requestCallback: MtuCallback?)
    fun setDeviceNotify(bluetooth: BluetoothDevice, callback: NotifyCallback, characteristic: BluetoothGattCharacteristic?)
    fun setMacNotify(mac: String, callback: NotifyCallback, characteristic: BluetoothGattCharacteristic?)
    fun readDeviceCharacteristic(bluetooth: BluetoothDevice, callback: ReadCallback, characteristic: BluetoothGattCharacteristic?)
    fun readMacCharacteristic(mac: String, callback: ReadCallback, characteristic: BluetoothGattCharacteristic?)
    fun writeDeviceData(bluetooth: BluetoothDevice, data: ByteArray, callback: WriteCallback, writeType: Int)
    fun writeMacData(mac: String, data: ByteArray, callback: WriteCallback, writeType: Int)
    fun changeDeviceConnectionPriority(bluetooth: BluetoothDevice?, connectionPriority: Int, callback: BleOperationCallback?)
    fun changeMacConnectionPriority(mac: String?, connectionPriority: Int, callback: BleOperationCallback?)
    fun readDeviceRssi(bluetooth: BluetoothDevice?, callback: RssiCallback?)
    fun readMacRssi(mac: String?, callback: RssiCallback?)

    /**
     * The add calls and the all-device remove return a Boolean. The per-device removes and
     * removeConnectionStateListener return nothing.
     */
    fun addAllBleConnectionStateChangeListener(listener: BleDeviceCallback?): Boolean
    fun removeAllBleConnectionStateChangeListener(listener: BleDeviceCallback?): Boolean
    fun addDeviceConnectionStateListener(bluetooth: BluetoothDevice?, listener: BleDeviceCallback?): Boolean
    fun addMacConnectionStateListener(mac: String?, listener: BleDeviceCallback?): Boolean
    fun removeDeviceConnectionStateListener(bluetooth: BluetoothDevice?, listener: BleDeviceCallback?)
    fun removeMacConnectionStateListener(mac: String?, listener: BleDeviceCallback?)
    fun removeConnectionStateListener(listener: BleDeviceCallback?)
    fun addAdapterStateListener(listener: AdapterStateListener?)
    fun removeAdapterStateListener(listener: AdapterStateListener?)

    /**
     * The key event proxy receives a String and KeyEventData; the log proxy receives an Int and
     * two Strings.
     */
    fun setKeyEventProxy(keyEventProxy: (String, KeyEventData) -> Unit)
    fun setLogProxy(logProxy: (Int, String, String) -> Unit)
    fun setLogEnable(enable: Boolean)
}
