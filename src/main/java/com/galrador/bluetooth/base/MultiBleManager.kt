/*
 * Acts as the single entry point for handling several BLE peripherals at once. It resolves a MAC
 * address or BluetoothDevice to a per-device SingleBleManager held by multiBleController, checks
 * adapter state and permissions, and forwards connect, read, write, notify, MTU, RSSI, priority
 * and disconnect requests to that manager, turning results into the caller's callback objects.
 * Scanning is handed to BleScanner along with the current bleConfig and scan filter list. Every
 * connection shares one ConnectionStateDispatcher, which fans state changes out to per-MAC and
 * global listeners and lets an optional deviceReadyCallback decide readiness. init must run first
 * and multiBleController must be assigned before any lookup, or the !! and lateinit accesses
 * throw.
 */
package com.galrador.bluetooth.base

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.annotation.IntRange
import androidx.core.content.ContextCompat

import models.KeyEventData
import models.ScanResultItem

import callbacks.BleConnectCallback
import callbacks.BleOperationCallback
import callbacks.MtuCallback
import callbacks.NotifyCallback
import callbacks.ReadCallback
import callbacks.RssiCallback
import callbacks.ScanCallback
import callbacks.WriteCallback

import configs.BleConfig
import configs.ConnectionOptions
import configs.ScanFilterConfig

import com.galrador.bluetooth.base.bluetooth.BleDeviceController
import com.galrador.bluetooth.base.bluetooth.BleScanner
import com.galrador.bluetooth.base.bluetooth.SingleBleManager
import com.galrador.bluetooth.base.utils.BleErrorMessages
import com.galrador.bluetooth.base.utils.KeyEventManager
import com.galrador.bluetooth.base.utils.Logger
import com.galrador.bluetooth.base.utils.PermissionChecker
import com.galrador.bluetooth.protocol.control.ControlBleManager

import readyhandle.ReadyHandleCallback

import api.BleManagerApi
import api.ControlSession

import listeners.AdapterStateListener
import listeners.BleDeviceCallback

import no.nordicsemi.android.ble.data.Data

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Per-device connection objects live in multiBleController. This class holds only configuration,
 * listener registries and the adapter receiver, and its notify* helpers log and forward results to
 * callbacks.
 */
class MultiBleManager : BleManagerApi {
	/**
	 * Looks up readable text for status in BleErrorMessages and passes it along with the status. A
	 * null callback means the failure is only logged.
	 */
	private fun notifyDisconnectFailed(callback: BleOperationCallback?, device: BluetoothDevice, status: Int) {
		val msg = BleErrorMessages.getErrorMessage(status)
		Logger.warn(TAG, "disconnect fail: device = $device status = $status msg = $msg")
		callback?.onFailed(device, status, BleErrorMessages.getErrorMessage(status))
	}

	private fun notifyReadDone(callback: ReadCallback, device: BluetoothDevice) {
		Logger.debug(TAG, "read: done ${device.name} - ${device.address}")
		callback.onSuccess(device)
	}

	private fun notifyReadFailed(callback: ReadCallback, device: BluetoothDevice, status: Int) {
		Logger.debug(TAG, "read: failed ${device.name} - ${device.address}")
		callback.onFailed(device, status, BleErrorMessages.getErrorMessage(status))
	}

	/**
	 * Rewraps the received Nordic Data through getValue() into this package's own utils.Data type, which
	 * is the type ReadCallback.onDataRead receives.
	 */
	private fun notifyReadData(callback: ReadCallback, device: BluetoothDevice, data: Data) {
		callback.onDataRead(device, com.galrador.bluetooth.base.utils.Data(data.value))
	}

	private fun notifyReadRssiFailed(callback: RssiCallback, device: BluetoothDevice, status: Int) {
		Logger.debug(TAG, "readRssi: 失败 ${device.address} status: $status")
		callback.onFailed(device, status)
	}

	private fun notifyReadRssiSuccess(callback: RssiCallback, device: BluetoothDevice, rssi: Int) {
		Logger.debug(TAG, "readRssi: 成功 ${device.address} rssi = $rssi")
		callback.onRssiRead(device, rssi)
	}

	/**
	 * Same rewrapping as the read path, with a debug log for every notified packet.
	 */
	private fun notifySetNotifyData(callback: NotifyCallback, device: BluetoothDevice, data: Data) {
		Logger.debug(TAG, "setNotify: ${device.address} data: $data")
		callback.onDataNotified(device, com.galrador.bluetooth.base.utils.Data(data.value))
	}

	/**
	 * Runs when the notification channel closes and reports it as a failure with status 0 against
	 * getTargetDevice(). The log line uses getBluetoothDevice(), which may be null.
	 */
	private fun notifyNotifyChannelClosed(bleManager: SingleBleManager, callback: NotifyCallback) {
		val device = bleManager.getBluetoothDevice()
		Logger.debug(TAG, "setNotify: ${device?.address} 通道已关闭")
		callback.onFailed(bleManager.getTargetDevice(), 0, "通道已关闭")
	}

	private fun notifyWriteSuccess(callback: WriteCallback, device: BluetoothDevice) {
		callback.onSuccess(device)
	}

	private fun notifyWriteFailed(callback: WriteCallback, device: BluetoothDevice, status: Int) {
		callback.onFailed(device, status, BleErrorMessages.getErrorMessage(status))
	}

	private fun notifyConnectionPrioritySet(
		connectionPriority: Int,
		callback: BleOperationCallback?,
		device: BluetoothDevice
	) {
		Logger.debug(TAG, "changeConnectionPriority: 设置CONNECTION_PRIORITY成功: $device connectionPriority: $connectionPriority")
		callback?.onSuccess(device)
	}

	/**
	 * This path receives no device, so the request is reported as ineffective with a null device
	 * and status -1.
	 */
	private fun notifyConnectionPriorityInvalid(callback: BleOperationCallback?) {
		Logger.debug(TAG, "changeConnectionPriority: 设置CONNECTION_PRIORITY无效")
		callback?.onFailed(null, -1, "REASON_DEVICE_DISCONNECTED")
	}

	private fun notifyConnectionPriorityFailed(
		connectionPriority: Int,
		callback: BleOperationCallback?,
		device: BluetoothDevice,
		status: Int
	) {
		Logger.debug(TAG, "changeConnectionPriority: 设置CONNECTION_PRIORITY失败 $device status: $status connectionPriority: $connectionPriority")
		callback?.onFailed(device, status, BleErrorMessages.getErrorMessage(status))
	}

	/**
	 * Used only as the connect start hook and only logs.
	 */
	private fun notifyConnectStart(device: BluetoothDevice) {
		Logger.debug(TAG, "connect: 开始连接：${device.name} - ${device.address}")
	}

	private fun notifyConnectSuccess(callback: BleConnectCallback?, device: BluetoothDevice) {
		Logger.debug(TAG, "connect: 连接成功：${device.name} - ${device.address}")
		callback?.onSuccess(device)
	}

	/**
	 * The caller's callback hears the failure before handleConnectError runs any GATT-failure
	 * handling in multiBleController. The manager is passed in so the helper can reach its private
	 * handleConnectError.
	 */
	private fun notifyConnectFailed(
		callback: BleConnectCallback?,
		manager: MultiBleManager,
		device: BluetoothDevice,
		status: Int
	) {
		val name = device.name
		val address = device.address
		Logger.debug(TAG, "connect: 连接失败：$name - $address - status: $status - err: ${BleErrorMessages.getErrorMessage(status)}")
		callback?.onFailed(device, status, BleErrorMessages.getErrorMessage(status))
		manager.handleConnectError(status)
	}

	private fun notifyDisconnectSuccess(callback: BleOperationCallback?, device: BluetoothDevice) {
		callback?.onSuccess(device)
	}

	companion object {
		private const val TAG = "MultiBleManager"
	}

	/**
	 * When set, this is called from ConnectionStateDispatcher.onDeviceReady before any listener
	 * sees the ready event. The handler answers through ReadyHandleCallback.
	 */
	override var deviceReadyCallback: ((BluetoothDevice, ReadyHandleCallback) -> Unit)? = null

	/**
	 * Set once by init and never cleared. The permission and feature checks dereference it with
	 * !!, so they throw NullPointerException if init has not run.
	 */
	var application: Application? = null
		private set
	/**
	 * Stays null when the device lacks BLE. isBluetoothEnabled then reports false, so connect and
	 * scan fail with -100.
	 */
	var bluetoothAdapter: BluetoothAdapter? = null
		private set
	var bluetoothManager: BluetoothManager? = null
		private set
	/**
	 * Copy-on-write, so the adapter receiver can iterate it while listeners are added or removed.
	 */
	private val adapterStateListeners = CopyOnWriteArrayList<AdapterStateListener>()

	override var bleConfig: BleConfig = BleConfig.default()
	/**
	 * Passed to BleScanner.startScan on every scan.
	 */
	private val scanFilterConfigs = mutableListOf<ScanFilterConfig>()

	/**
	 * Supplies the values used when connect receives -1 for retryCount or timeout. It also
	 * supplies retryDelay and maxConnectionCount.
	 */
	override var connectionOptions: ConnectionOptions = ConnectionOptions.defaultConfig()
	/**
	 * Keyed by listener, with each value holding the MAC addresses that listener follows. A
	 * listener is dropped from the map when its last MAC is removed.
	 */
	private val listenersByMac = ConcurrentHashMap<BleDeviceCallback, HashSet<String>>()
	/**
	 * These listeners receive every device's state events whatever the MAC. Because this is a set,
	 * adding the same listener twice returns false.
	 */
	private val allConnectionStateListeners = CopyOnWriteArraySet<BleDeviceCallback>()

	/**
	 * Nothing in this class assigns it, so it must be set before any lookup, connect or destroy;
	 * otherwise Kotlin throws UninitializedPropertyAccessException.
	 */
	lateinit var multiBleController: BleDeviceController<ControlBleManager>

	/**
	 * Main-looper handler used to move ready-handler results back onto the main thread.
	 */
	private val appHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

	/**
	 * Only the first call has any effect, because later calls find application already set.
	 * isBleSupported reads application, so application is assigned before that check. On devices
	 * without BLE the adapter, the manager and the receiver all stay unset.
	 */
	override fun init(app: Application) {
		Logger.info(TAG, "init: ")
		if (application == null) {
			application = app
			if (isBleSupported()) {
				bluetoothManager =
					application?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
				bluetoothAdapter = bluetoothManager?.adapter
				registerAdapterStateReceiver()
			} else {
				Logger.info(TAG, "init: 该设备不支持蓝牙")
			}
		}
	}

	override fun isBluetoothEnabled(): Boolean {
		return bluetoothAdapter?.isEnabled ?: false
	}

	/**
	 * Each of these permission checks passes the Application to PermissionChecker, so each one
	 * needs init to have run first.
	 */
	override fun hasScanPermission(): Boolean {
		return PermissionChecker.hasScanPermission(application!!)
	}

	override fun isLocationEnabled(): Boolean {
		return PermissionChecker.isLocationEnabled(application!!)
	}

	override fun hasLocationPermission(): Boolean {
		return PermissionChecker.hasLocationPermission(application!!)
	}

	override fun hasConnectPermission(): Boolean {
		return PermissionChecker.hasConnectPermission(application!!)
	}

	/**
	 * Disconnects every device held by multiBleController, not just one. It logs at error level so
	 * every call stands out.
	 */
	@Deprecated("非必要禁止调用!!!!!!")
	override fun disconnectAllDevice() {
		Log.e(TAG, "disconnectAllDevice: ----------慎用----------")
		multiBleController.disconnectAll()
	}

	override fun getConnectedMacList(): List<String> {
		return multiBleController.getConnectedMacs()
	}

	/**
	 * Returns null both for a null device and for a device with no manager. Most callers then
	 * report either case as -103.
	 */
	fun getBleManager(bluetoothDevice: BluetoothDevice?): SingleBleManager? {
		if (bluetoothDevice == null) {
			Logger.debug(TAG, "getBleManager: bluetoothDevice == null")
			return null
		}

		return multiBleController.findByDevice(bluetoothDevice)
	}

	override fun isDeviceReady(bluetooth: BluetoothDevice?): Boolean {
		if (bluetooth == null) {
			Logger.debug(TAG, "isReady: bluetooth == null")
			return false
		}
		return isBleManagerReady(getBleManager(bluetooth))
	}

	/**
	 * Passes mac straight to findByMac without the empty check that isMacConnected does.
	 */
	override fun isMacReady(mac: String?): Boolean {
		return isBleManagerReady(multiBleController.findByMac(mac))
	}

	/**
	 * A missing manager counts as not ready.
	 */
	private fun isBleManagerReady(bleManager: SingleBleManager?): Boolean {
		return bleManager?.isReady() ?: false
	}

	override fun isDeviceConnected(bluetooth: BluetoothDevice?): Boolean {
		if (bluetooth == null) {
			Logger.debug(TAG, "isConnected: bluetooth == null")
			return false
		}
		return isBleManagerConnected(getBleManager(bluetooth))
	}

	/**
	 * A null or empty MAC is logged with the current stack trace so the caller can be found, then
	 * reported as not connected.
	 */
	override fun isMacConnected(mac: String?): Boolean {
		if (mac.isNullOrEmpty()) {
			Logger.info(TAG, "isConnected mac null stackTrace: ${Log.getStackTraceString(Throwable())}")
			return false
		}
		return isBleManagerConnected(multiBleController.findByMac(mac))
	}

	private fun isBleManagerConnected(bleManager: SingleBleManager?): Boolean {
		Logger.verbose(TAG, "isConnected: bleManager = $bleManager")
		bleManager?.let {
			Logger.debug(TAG, "isConnected: bleManager.isConnected = ${it.isConnected()}")
			return bleManager.isConnected()
		}
		return false
	}

	/**
	 * A null or empty MAC returns null before BleScanner is asked.
	 */
	override fun getScanResultCache(mac: String?): ScanResultItem? {
		Logger.warn(TAG, "getScanResultCache mac: $mac")
		if (mac.isNullOrEmpty()) return null
		return BleScanner.getScanResultCache(mac)
	}

	/**
	 * -1 stands for both a null device and a device without a manager. Otherwise the manager's
	 * current MTU is returned.
	 */
	override fun getDeviceMtu(bluetooth: BluetoothDevice?): Int {
		if (bluetooth == null) {
			Logger.debug(TAG, "getMtu: bluetooth == null")
			return -1
		}
		return getBleManagerMtu(getBleManager(bluetooth))
	}

	override fun getMacMtu(mac: String?): Int {
		Logger.debug(TAG, "getMtu: mac: $mac")
		return getBleManagerMtu(multiBleController.findByMac(mac))
	}

	private fun getBleManagerMtu(bleManager: SingleBleManager?): Int {
		return bleManager?.getMtu() ?: -1
	}

	/**
	 * Asks the system BluetoothManager rather than multiBleController, so it can report true for a
	 * GATT link that has no SingleBleManager here. getRemoteDevice throws IllegalArgumentException
	 * for a malformed address.
	 */
	override fun isMacConnectedByBluetoothManager(mac: String?): Boolean {
		if (mac.isNullOrEmpty()) {
			Logger.debug(TAG, "isConnectedByBluetoothManager: mac = $mac")
			return false
		}

		val bluetoothDevice: BluetoothDevice? = bluetoothAdapter?.getRemoteDevice(mac)
		bluetoothDevice?.let {
			return isConnectedByBluetoothManager(it)
		}

		return false
	}

	override fun requestMacMtu(mac: String, mtu: Int, requestCallback: MtuCallback?) {
		Logger.debug(TAG, "requestMtu: mac: $mac mtu: $mtu")
		requestMtu(multiBleController.findByMac(mac), mtu, requestCallback)
	}

	override fun requestDeviceMtu(bluetooth: BluetoothDevice, mtu: Int, requestCallback: MtuCallback?) {
		requestMtu(getBleManager(bluetooth), mtu, requestCallback)
	}

	/**
	 * Returns STATE_DISCONNECTED for a null device, a missing connect permission or a missing
	 * BluetoothManager. On API level S and later it also checks BLUETOOTH_CONNECT directly,
	 * because that runtime permission guards getConnectionState there.
	 */
	@SuppressLint("MissingPermission")
	private fun getConnectState(bluetooth: BluetoothDevice?): Int {
		if (bluetooth == null) {
			Logger.error("getConnectState: bluetooth = null")
			return BluetoothProfile.STATE_DISCONNECTED
		}
		if (!hasConnectPermission()) {
			Logger.error("not has Ble Connect Permission!")
			return BluetoothProfile.STATE_DISCONNECTED
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			return if (application!!.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
				bluetoothManager?.getConnectionState(bluetooth, BluetoothProfile.GATT) ?: BluetoothProfile.STATE_DISCONNECTED
			} else {
				BluetoothProfile.STATE_DISCONNECTED
			}
		}

		return bluetoothManager?.getConnectionState(bluetooth, BluetoothProfile.GATT) ?: BluetoothProfile.STATE_DISCONNECTED
	}

	/**
	 * True only for STATE_CONNECTED, so connecting and disconnecting states count as false.
	 */
	override fun isConnectedByBluetoothManager(bluetooth: BluetoothDevice?): Boolean {
		return getConnectState(bluetooth) == BluetoothProfile.STATE_CONNECTED
	}

	/**
	 * Having more than five listeners only triggers a log of all of them, which helps spot leaked
	 * registrations; the new listener is still added.
	 */
	override fun addAllBleConnectionStateChangeListener(listener: BleDeviceCallback?): Boolean {
		Logger.debug(TAG, "addAllBleConnectionStateChangeListener: listener: $listener")
		listener ?: return false
		if (allConnectionStateListeners.size > 5) {
			Logger.info(TAG, "addAllBleConnectionStateChangeListener: size = ${allConnectionStateListeners.size}")
			allConnectionStateListeners.forEach {
				Logger.debug(TAG, "addAllBleConnectionStateChangeListener: $it")
			}
		}
		return allConnectionStateListeners.add(listener)
	}

	override fun removeAllBleConnectionStateChangeListener(listener: BleDeviceCallback?): Boolean {
		Logger.debug(TAG, "addAllBleConnectionStateChangeListener: listener: $listener")
		// A null listener returns false without touching the set.
		val removeAllBleConnectionStateChange = listener != null && allConnectionStateListeners.remove(listener)
		Logger.debug(TAG, "removeAllBleConnectionStateChangeListener: lave.size = ${allConnectionStateListeners.size}")
		return removeAllBleConnectionStateChange
	}

	override fun addDeviceConnectionStateListener(bluetooth: BluetoothDevice?, listener: BleDeviceCallback?): Boolean {
		Logger.debug(TAG, "addConnectionStateListener: bluetooth: $bluetooth listener: $listener")
		if (bluetooth == null || listener == null) {
			return false
		}
		return addMacConnectionStateListener(bluetooth.address, listener)
	}

	/**
	 * Returns false when this listener already follows this MAC, because the set rejects the
	 * duplicate.
	 */
	override fun addMacConnectionStateListener(mac: String?, listener: BleDeviceCallback?): Boolean {
		Logger.debug(TAG, "addConnectionStateListener: mac: $mac listener: $listener")
		if (mac.isNullOrEmpty() || listener == null) return false

		// getOrPut creates the MAC set the first time a listener is registered.
		val macSet = listenersByMac.getOrPut(listener) { hashSetOf<String>() }
		return macSet.add(mac)
	}

	override fun removeDeviceConnectionStateListener(bluetooth: BluetoothDevice?, listener: BleDeviceCallback?) {
		Logger.debug(TAG, "removeConnectionStateListener: bluetooth: $bluetooth listener: $listener")
		if (bluetooth == null || listener == null) return

		removeMacConnectionStateListener(bluetooth.address, listener)
	}

	override fun removeMacConnectionStateListener(mac: String?, listener: BleDeviceCallback?) {
		if (mac.isNullOrEmpty() || listener == null) {
			Logger.info(TAG, "removeConnectionStateListener: mac empty, ${Log.getStackTraceString(Throwable())}")
			return
		}

		Logger.debug(TAG, "removeConnectionStateListener: mac: $mac listener: $listener")
		// Removing the last MAC also removes the listener key, so the map keeps no empty sets. A
		// listener with no entry is removed again with no effect and logged.
		val macSet = listenersByMac[listener]
		if (macSet != null) {
			macSet.remove(mac)
			if (macSet.isEmpty()) listenersByMac.remove(listener)
		} else {
			listenersByMac.remove(listener)
			Logger.info(TAG, "removeConnectionStateListener: mac: $mac 该设备没有监听")
		}
	}

	/**
	 * Drops the listener for every MAC at once. Global listeners in allConnectionStateListeners
	 * are not affected.
	 */
	override fun removeConnectionStateListener(listener: BleDeviceCallback?) {
		Logger.debug(TAG, "removeConnectionStateListener: listener: $listener ${listenersByMac.size}")
		if (listener != null) listenersByMac.remove(listener)
		Logger.debug(TAG, "removeConnectionStateListener: ${listenersByMac.size}")
	}

	/**
	 * A missing manager fails with -103. A null callback means that failure goes unreported.
	 */
	private fun requestMtu(bleManager: SingleBleManager?, mtu: Int, requestCallback: MtuCallback? = null) {
		if (bleManager != null) {
			bleManager.requestMtu(mtu, requestCallback)
		} else {
			requestCallback?.onFailed(null, -103, "REASON_BLE_MANAGER_NOT_EXIST")
		}
	}

	/**
	 * Checks the connect permission first, so a missing permission reports -101 even when no
	 * manager exists; after that, a missing manager reports -103. The two lambdas map received
	 * packets and channel closing onto the caller's NotifyCallback.
	 */
	private fun setNotify(bleManager: SingleBleManager?, callback: NotifyCallback, characteristic: BluetoothGattCharacteristic? = null) {
		if (!hasConnectPermission()) {
			Logger.error("not has Ble Connect Permission!")
			callback.onFailed(null, -101, "REASON_NO_CONNECT_PERMISSION")
			return
		}
		Logger.info(TAG, "setNotify bleManager = $bleManager characteristic = $characteristic")
		bleManager?.let { manager ->
			manager.setNotify(characteristic)
				.with { device, data ->
					notifySetNotifyData(callback, device, data)
				}
				.then {
					notifyNotifyChannelClosed(manager, callback)
				}
		} ?: callback.onFailed(null, -103, BleErrorMessages.getErrorMessage(-103))
	}

	override fun setDeviceNotify(
		bluetooth: BluetoothDevice,
		callback: NotifyCallback,
		characteristic: BluetoothGattCharacteristic?
	) {
		setNotify(getBleManager(bluetooth), callback, characteristic)
	}

	override fun setMacNotify(
		mac: String,
		callback: NotifyCallback,
		characteristic: BluetoothGattCharacteristic?
	) {
		setNotify(multiBleController.findByMac(mac), callback, characteristic)
	}

	/**
	 * Uses the same order of checks as setNotify: permission (-101), then manager (-103). The
	 * chain passes done, failure and data lambdas that forward to the caller's ReadCallback, and
	 * ends with enqueue().
	 */
	@SuppressLint("MissingPermission")
	private fun readCharacteristic(bleManager: SingleBleManager?, callback: ReadCallback, characteristic: BluetoothGattCharacteristic?) {
		if (!hasConnectPermission()) {
			Logger.error("not has Ble Connect Permission!")
			callback.onFailed(null, -101, "REASON_NO_CONNECT_PERMISSION")
			return
		}

		if (bleManager == null) {
			callback.onFailed(null, -103, BleErrorMessages.getErrorMessage(-103))
			return
		}

		bleManager.read(characteristic)
			.done {
				notifyReadDone(callback, it)
			}
			.fail { device, statusCode ->
				notifyReadFailed(callback, device, statusCode)

			}
			.with { device, data ->
				notifyReadData(callback, device, data)
			}
			.enqueue()
	}

	override fun readDeviceCharacteristic(bluetooth: BluetoothDevice, callback: ReadCallback, characteristic: BluetoothGattCharacteristic?) {
		readCharacteristic(getBleManager(bluetooth), callback, characteristic)
	}

	override fun readMacCharacteristic(mac: String, callback: ReadCallback, characteristic: BluetoothGattCharacteristic?) {
		readCharacteristic(multiBleController.findByMac(mac), callback, characteristic)
	}

	/**
	 * writeType goes to SingleBleManager.write unchanged. The success and failure lambdas forward
	 * to WriteCallback, and the chain ends with enqueue() as on the read path.
	 */
	private fun writeData(bleManager: SingleBleManager?, data: ByteArray, callback: WriteCallback, writeType: Int) {
		if (!hasConnectPermission()) {
			Logger.error("not has Ble Connect Permission!")
			callback.onFailed(null, -101, "REASON_NO_CONNECT_PERMISSION")
			return
		}
		if (bleManager == null) {
			callback.onFailed(null, -103, BleErrorMessages.getErrorMessage(-103))
			return
		}

		bleManager.write(data, writeType)
			.done { notifyWriteSuccess(callback, it) }
			.fail { device, statusCode -> notifyWriteFailed(callback, device, statusCode) }
			.enqueue()
	}

	override fun writeDeviceData(bluetooth: BluetoothDevice, data: ByteArray, callback: WriteCallback, writeType: Int) {
		writeData(getBleManager(bluetooth), data, callback, writeType)
	}

	override fun writeMacData(mac: String, data: ByteArray, callback: WriteCallback, writeType: Int) {
		writeData(multiBleController.findByMac(mac), data, callback, writeType)
	}

	/**
	 * A null device returns without calling the callback at all, as does an empty MAC in
	 * changeMacConnectionPriority. A missing manager, in contrast, reports -103.
	 */
	override fun changeDeviceConnectionPriority(bluetooth: BluetoothDevice?, connectionPriority: Int, callback: BleOperationCallback?) {
		if (bluetooth == null) {
			Logger.debug(TAG, "changeConnectionPriority: failed bluetooth == null")
			return
		}
		setConnectionPriority(getBleManager(bluetooth), connectionPriority, callback)
	}

	override fun changeMacConnectionPriority(mac: String?, connectionPriority: Int, callback: BleOperationCallback?) {
		if (mac.isNullOrEmpty()) {
			Logger.debug(TAG, "changeConnectionPriority: failed mac == $mac")
			return
		}
		setConnectionPriority(multiBleController.findByMac(mac), connectionPriority, callback)
	}

	/**
	 * Three outcomes can reach the callback: set, with the device; invalid, with a null device and
	 * -1; or failed, with the status. A null callback hears none of them.
	 */
	private fun setConnectionPriority(
		bleManager: SingleBleManager?,
		connectionPriority: Int,
		callback: BleOperationCallback?,
	) {
		Logger.warn(TAG, "changeConnectionPriority: ")
		if (bleManager != null) {
			Logger.info(TAG, "changeConnectionPriority: $bleManager")
			bleManager.requestConnectionPriority(connectionPriority)
				.done { device ->
					notifyConnectionPrioritySet(connectionPriority, callback, device)
				}
				.invalid {
					notifyConnectionPriorityInvalid(callback, )
				}
				.fail { device, status ->
					notifyConnectionPriorityFailed(connectionPriority, callback, device, status)
				}
				.enqueue()

		} else {
			callback?.onFailed(null, -103, BleErrorMessages.getErrorMessage(-103))
		}
	}

	/**
	 * The proxy is stored in KeyEventManager, not in this instance.
	 */
	override fun setKeyEventProxy(keyEventProxy: (String, KeyEventData) -> Unit) {
		Logger.debug(TAG, "setKeyEventProxy: ")
		KeyEventManager.setKeyEventProxy(keyEventProxy)
	}

	override fun setLogProxy(logProxy: (Int, String, String) -> Unit) {
		Logger.debug(TAG, "setLogProxy: ")
		Logger.setLogProxy(logProxy)
	}

	/**
	 * A null device returns without calling the callback. disconnectMac instead passes a null or
	 * unknown MAC on and receives -103.
	 */
	override fun disconnectDevice(bluetooth: BluetoothDevice?, callback: BleOperationCallback?) {
		if (bluetooth == null) return
		Logger.info(TAG, "disconnect: bluetooth: ${bluetooth.address}")
		disconnectBleManager(getBleManager(bluetooth), callback)
	}

	override fun disconnectMac(mac: String?, callback: BleOperationCallback?) {
		Logger.info(TAG, "disconnect: mac: $mac")
		disconnectBleManager(multiBleController.findByMac(mac), callback)
	}

	override fun setLogEnable(enable: Boolean) {
		Logger.setEnabled(enable)
	}

	/**
	 * The cast to ControlBleManager? lets a null lookup result through as null, but a manager of
	 * any other type would throw ClassCastException.
	 */
	override fun getGatt(mac: String?): BluetoothGatt? {
		return (multiBleController.findByMac(mac) as ControlBleManager?)?.getGatt()
	}

	override fun getControlSession(mac: String?): ControlSession? {
		return (multiBleController.findByMac(mac) as ControlBleManager?)?.getControlSession()
	}

	/**
	 * Without a callback there is nothing to report to, so a null device or a null callback just
	 * returns.
	 */
	override fun readDeviceRssi(bluetooth: BluetoothDevice?, callback: RssiCallback?) {
		if (bluetooth == null || callback == null) {
			Logger.debug(TAG, "readRssi: failed bluetooth == null || callback == null")
			return
		}
		readRssi(getBleManager(bluetooth), callback)
	}

	override fun readMacRssi(mac: String?, callback: RssiCallback?) {
		if (mac.isNullOrEmpty() || callback == null) {
			Logger.debug(TAG, "readRssi: failed mac == $mac || callback == null")
			return
		}
		readRssi(multiBleController.findByMac(mac), callback)
	}

	/**
	 * The safe-call chain runs only when a manager exists. When bleManager is null, the elvis
	 * branch reports -103 instead.
	 */
	private fun readRssi(bleManager: SingleBleManager?, callback: RssiCallback) {
		bleManager?.readRssi()
			?.fail { device, statusCode ->
				notifyReadRssiFailed(callback, device, statusCode)
			}
			?.with { device, rssi ->
				notifyReadRssiSuccess(callback, device, rssi)
			}
			?.enqueue()
			?: callback.onFailed(null, -103, BleErrorMessages.getErrorMessage(-103))
	}

	/**
	 * Resolves the MAC to a BluetoothDevice and gives connect a factory that asks
	 * multiBleController to create the manager. connect calls the factory only after its enabled
	 * and permission checks pass.
	 */
	override fun connectMac(
		mac: String?,
		bleConnectCallback: BleConnectCallback?,
		@IntRange(from = -1L, to = 10L) retryCount: Int,
		@IntRange(from = -1L, to = 60000L) timeout: Long,
		autoConnect: Boolean
	) {
		if (mac.isNullOrEmpty()) {
			Logger.error("Bluetooth mac is null!")
			bleConnectCallback?.onFailed(null, -1001, BleErrorMessages.getErrorMessage(-1001))
			return
		}
		if (!isBluetoothEnabled()) {
			Logger.error("Bluetooth not enable!")
			bleConnectCallback?.onFailed(
				null,
				-100,
				BleErrorMessages.getErrorMessage(-100)
			)
			return
		}
		// getRemoteDevice only builds a device object for the address; it does not check that the
		// device is reachable.
		val result: BluetoothDevice? = try {
			bluetoothAdapter?.getRemoteDevice(mac)
		} catch (e: IllegalArgumentException) {
			Logger.error("Bluetooth mac is invalid: $mac")
			null
		}
		if (result != null) {
			connect(result, { multiBleController.create(result) }, bleConnectCallback, retryCount, timeout, autoConnect)
		} else {
			bleConnectCallback?.onFailed(null, -100, "bluetoothDevice 为空")
		}
	}

	/**
	 * Checks run in this order: adapter enabled (-100), then connect permission (-101), then
	 * manager creation. A null result from create is reported as -102, with
	 * connectionOptions.maxConnectionCount() in the message. Calling from a thread other than the
	 * main thread only logs an error.
	 */
	@SuppressLint("MissingPermission")
	override fun connect(
		bluetoothDevice: BluetoothDevice,
		create: () -> SingleBleManager?,
		bleConnectCallback: BleConnectCallback?,
		retryCount: Int,
		timeout: Long,
		autoConnect: Boolean
	) {
		if (!isBluetoothEnabled()) {
			Logger.error("Bluetooth not enable!")
			bleConnectCallback?.onFailed(
				bluetoothDevice,
				-100,
				BleErrorMessages.getErrorMessage(-100)
			)
			return
		}

		if (!hasConnectPermission()) {
			Logger.error("not has Ble Connect Permission!")
			bleConnectCallback?.onFailed(bluetoothDevice, -101, "REASON_NO_CONNECT_PERMISSION")
			return
		}

		val looper = Looper.myLooper()
		if (looper != Looper.getMainLooper()) {
			Logger.error("在子线程连接设备可能引起未知异常!")
		}

		val bleManager =  create()
		Logger.warn(TAG, "connect: create bleManager = $bleManager")
		if (bleManager != null) {
			// The dispatcher is installed before connect(), so every event from this attempt is
			// fanned out to listenersByMac and allConnectionStateListeners.
			bleManager.setConnectionStateCallback(stateDispatcher)
			// A value of -1 selects the connectionOptions default: retryCount -1 becomes
			// connectionOptions.retryCount(), while a value such as 3 is used as given, and
			// timeout -1L likewise becomes connectionOptions.timeout(). retryDelay always comes
			// from connectionOptions.
			bleManager.connect().retry(
				if (retryCount == -1) { connectionOptions.retryCount() } else { retryCount },
				connectionOptions.retryDelay()
			).timeout(
				if (timeout == -1L) { connectionOptions.timeout() } else { timeout }
			).useAutoConnect(autoConnect)
				.before(::notifyConnectStart)
				.done { device ->
					notifyConnectSuccess(bleConnectCallback, device)
				}
				.fail { device, status ->
					notifyConnectFailed(bleConnectCallback, this, device, status)
				}
				.enqueue()

		} else {
			bleConnectCallback?.onFailed(bluetoothDevice, -102, "连接数量已达最大值：${connectionOptions.maxConnectionCount()}")
		}
	}


	override fun startDefaultScan(callback: ScanCallback) {
		startScan(callback, null)
	}

	/**
	 * The first failed check wins: adapter off gives -100, no scan permission -101, no location
	 * permission -102, and location services off -103. These scan codes share numbers with the
	 * connect codes but mean different things. connectedMacAddressList goes to BleScanner
	 * unchanged.
	 */
	override fun startScan(callback: ScanCallback, connectedMacAddressList: List<String>?) {
		Logger.info(TAG, "startScan: 开始扫描")
		if (!isBluetoothEnabled()) {
			Logger.error("Bluetooth not enable!")
			callback.onScanFailed(-100, BleErrorMessages.getScanErrorMessage(-100))
			return
		}

		if (!hasScanPermission()) {
			Logger.error("not has Ble Scan Permission!")
			callback.onScanFailed(-101, "SCAN_FAILED_NO_SCAN_PERMISSION")
			return
		}

		if (!hasLocationPermission()) {
			Logger.error("not has Location Permission!")
			callback.onScanFailed(-102, "SCAN_FAILED_NO_LOCATION_PERMISSION")
			return
		}

		if (!isLocationEnabled()) {
			Logger.error("location disable!")
			callback.onScanFailed(-103, "SCAN_FAILED_LOCATION_DISABLE")
			return
		}

		// Starting a scan from a thread other than the main thread is allowed but logged.
		val looper = Looper.myLooper()
		if(looper != Looper.getMainLooper()) {
			Logger.info(TAG, "startScan: 注意: 在非主线程启动扫描")
		}

		BleScanner.startScan(callback, bleConfig, scanFilterConfigs, connectedMacAddressList)
	}

	override fun clearScanFilterConfig() {
		Logger.debug(TAG, "clearScanFilterConfig: ")
		scanFilterConfigs.clear()
	}

	/**
	 * Filters collect here and are handed to BleScanner at the next startScan.
	 */
	override fun addScanFilterConfig(config: ScanFilterConfig) {
		Logger.debug(TAG, "addScanFilterConfig: $config")
		scanFilterConfigs.add(config)
	}

	/**
	 * remove drops only the first config equal to the one given.
	 */
	override fun removeScanFilterConfig(config: ScanFilterConfig) {
		Logger.debug(TAG, "removeScanFilterConfig: $config")
		scanFilterConfigs.remove(config)
	}

	override fun getScanResultCacheList(): List<ScanResultItem> {
		return BleScanner.getScanResultCacheList()
	}

	/**
	 * An IllegalStateException from BleScanner.stopScan is logged and swallowed. This keeps the
	 * STATE_OFF branch of the adapter receiver from throwing inside onReceive.
	 */
	override fun stopScan() {
		Logger.warn(TAG, "stopScan")
		try {
			BleScanner.stopScan()
		} catch (e: IllegalStateException) {
			Logger.info(TAG, "stopScan exception: $e")
		}
	}

	fun clearScanResults() {
		BleScanner.clearScanResults()
	}

	/**
	 * The contains check ignores duplicate registrations, so each listener is called once per
	 * transition.
	 */
	override fun addAdapterStateListener(listener: AdapterStateListener?) {
		listener ?: return

		if (!adapterStateListeners.contains(listener)) {
			adapterStateListeners.add(listener)
		}
	}

	override fun removeAdapterStateListener(listener: AdapterStateListener?) {
		if (listener != null) {
			adapterStateListeners.remove(listener)
		}
	}

	/**
	 * Subscribes only to ACTION_STATE_CHANGED. The receiver's fallback branch only logs.
	 */
	private fun registerAdapterStateReceiver() {
		val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
		application?.registerReceiver(adapterStateReceiver, filter)
	}

	/**
	 * The caller's stack trace is captured only when debug logging is on, since building it costs
	 * a Throwable on every call.
	 */
	private fun disconnectBleManager(bleManager: SingleBleManager?, callback: BleOperationCallback?) {
		val message = if (Logger.isDebugEnabled()) {
			val stack = Log.getStackTraceString(Throwable())
			"disconnect: bleManager: $bleManager, stack: $stack"
		} else {
			"disconnect: bleManager: $bleManager"
		}
		Logger.info(TAG, message)
		if (bleManager != null) {
			bleManager.disconnect()
				.done { device ->
					notifyDisconnectSuccess(callback, device)
				}
				.fail { device, status ->
					notifyDisconnectFailed(callback, device, status)
				}
				.enqueue()
		} else {
			Logger.warn(TAG, "disconnect: status = -103 msg = ${BleErrorMessages.getErrorMessage(-103)}")
			callback?.onFailed(null, -103, BleErrorMessages.getErrorMessage(-103))
		}
	}

	/**
	 * Reads the BLE system feature through application, so it throws if init has not stored one
	 * yet.
	 */
	override fun isBleSupported(): Boolean {
		return application!!.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
	}

	/**
	 * Any other status reaches only the caller's callback.
	 */
	private fun handleConnectError(errCode: Int) {
		// 257 is BluetoothGatt.GATT_FAILURE
		if (errCode == 257) {
			multiBleController.handleGattFailure()
		}
	}

	private fun handleTooManyConnections() {
		val context = application
		if (context == null) {
			Logger.info(TAG, "tooManyOpenConnectionsErrSpecialHandle context is null!")
			return
		}
		val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

		if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
			val bluetoothDeviceList = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT)
			Logger.info(TAG, "tooManyOpenConnectionsErrSpecialHandle bluetoothDeviceList.size = ${bluetoothDeviceList.size}")
			for (bluetoothDevice in bluetoothDeviceList) {
				try {
					// Calls the hidden BluetoothDevice.disconnect() through reflection
					val m = bluetoothDevice.javaClass.getMethod("disconnect")
					m.invoke(bluetoothDevice)
				} catch (e: Exception) {
					Logger.info(TAG, "tooManyOpenConnectionsErrSpecialHandle e = ${e.message}")
				}
			}
		} else {
			Logger.info(TAG, "tooManyOpenConnectionsErrSpecialHandle no BLUETOOTH_CONNECT permission")
		}
	}

	/**
	 * Tears down multiBleController first, then clears adapter listeners and unregisters the
	 * receiver. application stays set, so a later init call does nothing.
	 */
	fun destroy() {
		Log.e(TAG, "destroy: ----------慎用----------")
		multiBleController.destroy()
		clearAndUnregisterReceiver()
	}

	private fun clearAndUnregisterReceiver() {
		adapterStateListeners.clear()
		val adapterStateReceiver = adapterStateReceiver
		try {
			application?.unregisterReceiver(adapterStateReceiver)
		} catch (e: IllegalArgumentException) {
			Logger.info(TAG, "unregisterReceiver: receiver not registered")
		}
	}

	fun getConnectedDevices(): List<BluetoothDevice> {
		return multiBleController.getConnectedDevices()
	}

	/**
	 * Maps each adapter state to one listener method. A missing EXTRA_STATE reads as 0, which
	 * matches none of the BluetoothAdapter states and falls into the logging branch.
	 */
	private val adapterStateReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    val adapterState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
                    when (adapterState) {
                        BluetoothAdapter.STATE_ON -> {
                            Logger.info(TAG, "onReceive: 蓝牙状态 --》 已打开")
                            adapterStateListeners.forEach {
                                it.onBluetoothOn()
                            }
                        }
                        BluetoothAdapter.STATE_TURNING_ON -> {
                            Logger.info(TAG, "onReceive: 蓝牙状态 --》 正在打开")
                            adapterStateListeners.forEach {
                                it.onBluetoothTurningOn()
                            }
                        }
                        // Scanning is stopped before listeners hear onBluetoothOff.
                        BluetoothAdapter.STATE_OFF -> {
                            Logger.info(TAG, "onReceive: 蓝牙状态 --》 已关闭")
                            stopScan()
                            adapterStateListeners.forEach {
                                it.onBluetoothOff()
                            }
                        }
                        BluetoothAdapter.STATE_TURNING_OFF -> {
                            Logger.info(TAG, "onReceive: 蓝牙状态 --》 正在关闭")
                            adapterStateListeners.forEach {
                                it.onBluetoothTurningOff()
                            }
                        }
                        else -> {
                            Logger.info(TAG, "onReceive: 蓝牙状态 --》 异常状态: $adapterState")
                        }
                    }
                }
                else -> Logger.info(TAG, "onReceive")
            }
        }
    }

	/**
	 * Built with this during construction. It reads the listener registries and
	 * deviceReadyCallback only when events arrive.
	 */
	private val stateDispatcher = ConnectionStateDispatcher(this)

	/**
	 * Every connection shares this dispatcher through setConnectionStateCallback. Each event goes
	 * first to the listeners whose MAC set contains the device address, then to all global
	 * listeners.
	 */
	private class ConnectionStateDispatcher(
		private val manager: MultiBleManager
	) : BleDeviceCallback {

		override fun onDeviceConnected(device: BluetoothDevice) {
			// onEach calls the matching listeners and returns the map, which count then walks
			// again to log how many matched. Example: A follows {mac1, mac2} and B follows {mac2};
			// an event for mac2 calls A and B and logs matchSize = 2, while an event for mac3
			// calls neither and logs 0.
			var matchSize = manager.listenersByMac.onEach { (callback, macs) ->
				if (macs.contains(device.address)) {
					callback.onDeviceConnected(device)
				}
			}.count { (_, macs) -> macs.contains(device.address) }
			manager.allConnectionStateListeners.forEach { it.onDeviceConnected(device) }
			Logger.debug(TAG, "onDeviceConnected: mac: ${device.address} matchSize = $matchSize")
		}

		override fun onDeviceConnecting(device: BluetoothDevice) {
			var matchSize = manager.listenersByMac.onEach { (callback, macs) ->
				if (macs.contains(device.address)) {
					callback.onDeviceConnecting(device)
				}
			}.count { (_, macs) -> macs.contains(device.address) }
			manager.allConnectionStateListeners.forEach { it.onDeviceConnecting(device) }
			Logger.debug(TAG, "onDeviceConnecting: mac: ${device.address} matchSize = $matchSize")
		}

		/**
		 * Lets the registered ready callback decide the outcome first: a result of 0
		 * reports the device as ready, any other value reports it as disconnected.
		 */
		override fun onDeviceReady(device: BluetoothDevice) {
			val deviceReadyCallback: ((BluetoothDevice, ReadyHandleCallback) -> Unit)? = manager.deviceReadyCallback
			if (deviceReadyCallback != null) {
				deviceReadyCallback(device, object : ReadyHandleCallback {
					override fun onHandleResult(handleResult: Int) {
						// The ready handler may answer from any thread. An answer from a thread
						// other than the main one, including a thread with no looper where
						// myLooper is null, is posted to appHandler, so listeners run on the main
						// looper; an answer already on the main thread dispatches at once.
						val looper = Looper.myLooper()
						if(looper != Looper.getMainLooper()) {
							manager.appHandler.post {
								dispatchOnMainThread(handleResult, device)
							}
						} else {
							dispatchOnMainThread(handleResult, device)
						}
					}
				})
			} else {
				// With no ready handler, the ready event is dispatched directly on the calling
				// thread.
				dispatchReady(device)
			}
		}

		override fun onDeviceDisconnecting(device: BluetoothDevice) {
			var matchSize = manager.listenersByMac.onEach { (callback, macs) ->
				if (macs.contains(device.address)) {
					callback.onDeviceDisconnecting(device)
				}
			}.count{ (_, macs) -> macs.contains(device.address) }
			manager.allConnectionStateListeners.forEach { it.onDeviceDisconnecting(device) }
			Logger.debug(TAG, "onDeviceDisconnecting: mac: ${device.address} matchSize = $matchSize")
		}

		// Shares dispatchDisconnected with the path where the ready handler rejects a device.
		override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
			dispatchDisconnected(device, reason)
		}

		override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
			var matchSize = manager.listenersByMac.onEach { (callback, macs) ->
				if (macs.contains(device.address)) {
					callback.onDeviceFailedToConnect(device, reason)
				}
			}.count{ (_, macs) -> macs.contains(device.address) }
			manager.allConnectionStateListeners.forEach { it.onDeviceFailedToConnect(device, reason) }
			Logger.debug(TAG, "onDeviceFailedToConnect: mac: ${device.address} matchSize = $matchSize")
		}

		private fun dispatchReady(device: BluetoothDevice) {
			var matchSize = manager.listenersByMac.onEach { (callback, macs) ->
				if (macs.contains(device.address)) {
					callback.onDeviceReady(device)
				}
			}.count{ (_, macs) -> macs.contains(device.address) }
			manager.allConnectionStateListeners.forEach { it.onDeviceReady(device) }
			Logger.debug(TAG, "onDeviceReady: mac: ${device.address} matchSize = $matchSize")
		}

		// reason is either the manager's disconnect reason or a non-zero ready-handler result.
		private fun dispatchDisconnected(device: BluetoothDevice, reason: Int) {
			var matchSize = manager.listenersByMac.onEach { (callback, macs) ->
				if (macs.contains(device.address)) {
					callback.onDeviceDisconnected(device, reason)
				}
			}.count{ (_, macs) -> macs.contains(device.address) }
			manager.allConnectionStateListeners.forEach { it.onDeviceDisconnected(device, reason) }
			Logger.debug(TAG, "onDeviceDisconnected: mac: ${device.address} matchSize = $matchSize")
		}

		// Example: a result of 0 leads to onDeviceReady, while a result of 5 leads to
		// onDeviceDisconnected(device, 5).
		private fun dispatchOnMainThread(handleResult: Int, device: BluetoothDevice) {
			if (handleResult == 0) {
				dispatchReady(device)
			} else {
				dispatchDisconnected(device, handleResult)
			}
		}
	}

}
