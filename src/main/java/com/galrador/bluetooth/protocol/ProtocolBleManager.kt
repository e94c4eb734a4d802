/*
 * The app's BLE manager (what EFBleManager delegates to), on top of the multi-device base layer.
 * Each device it connects gets a BleDevice record with the protocol that frames its commands and a
 * TaskTransfer that queues them. When the base layer reports a device connected, the record's
 * queue is attached to the device's ControlSession and the app's device-ready interceptor (if any)
 * decides whether the device is ready; a device it rejects is disconnected and reported with the
 * interceptor's reason. A connect callback hears success only once the device is ready. Listener
 * registries, scanning and raw characteristic access are the base layer's.
 */
package com.galrador.bluetooth.protocol

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.os.SystemClock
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
import bleconfig.ScanFilter
import blecommand.CommandPacket
import bledevice.BleDevice
import bledevice.BleKeyEvent
import blelistener.BleDeviceCallback
import blelistener.BleListener
import blemanager.BleManager
import bleready.DeviceReadyListener
import bletask.BleCallback
import bletask.BleProtocol
import bletransfer.TaskTransfer
import callbacks.NotifyCallback
import callbacks.RssiCallback
import com.galrador.bluetooth.base.MultiBleManager
import com.galrador.bluetooth.base.bluetooth.BleDeviceController
import com.galrador.bluetooth.base.bluetooth.BleScanner
import com.galrador.bluetooth.base.bluetooth.SingleBleManager
import com.galrador.bluetooth.base.utils.BleErrorMessages
import com.galrador.bluetooth.base.utils.Data
import com.galrador.bluetooth.base.utils.Logger
import com.galrador.bluetooth.protocol.control.ControlBleManager
import event.EventBean
import readyhandle.ReadyHandleCallback
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * One process-wide instance: every record and registry below is shared by all callers and threads,
 * hence the concurrent collections.
 */
object ProtocolBleManager : BleManager {
    private const val TAG = "ProtocolBleManager"

    @Volatile
    private var application: Application? = null
    /**
     * A var because destroy swaps in a fresh base layer, which init then configures.
     */
    private var multi = MultiBleManager()
    /**
     * Records keyed by MAC. They outlive a disconnect (setState keeps them) and go only through
     * removeConnection, clearDeviceCache or destroy.
     */
    private val devices = ConcurrentHashMap<String, BleDevice>()
    /**
     * Every caller still waiting on a connect to that MAC, with the elapsedRealtime it started.
     * Several connects to one MAC pile up here and settle together.
     */
    private val pendingConnects = ConcurrentHashMap<String, MutableList<Pair<BleConnectCallback?, Long>>>()
    /**
     * Reverse index from listener to the MACs it was added for, used by hasListener and the remove
     * methods.
     */
    private val listenerMacs = ConcurrentHashMap<BleDeviceCallback, MutableSet<String>>()
    private val globalListeners = CopyOnWriteArraySet<BleDeviceCallback>()
    /**
     * At most one listener per MAC, the one setDeviceListener keeps.
     */
    private val deviceListeners = ConcurrentHashMap<String, BleDeviceCallback>()
    private val scanListeners = CopyOnWriteArraySet<BleListener>()

    /**
     * One extra scan receiver, replaced by each setScanCallback.
     */
    @Volatile
    private var scanCallback: BleScanCallback? = null

    /** Hears the events the BLE core reports for tracking (event key, event). */
    @Volatile
    var eventListener: ((String, EventBean) -> Unit)? = null

    /**
     * Returns itself, so delegating to this object ends here.
     */
    override val delegate: BleManager
        get() = this

    /**
     * The setter pushes each value into the current base layer, and init pushes it again, so a
     * config set before init or kept across destroy still reaches the new base layer.
     */
    override var connectConfig: ConnectConfig = ConnectConfig.defaultConfig()
        set(value) {
            field = value
            multi.connectionOptions = value
        }

    override var scanConfig: ScanConfig = ScanConfig.defaultConfig()
        set(value) {
            field = value
            multi.bleConfig.scanConfig = value
        }

    /**
     * When null, each connected device counts as ready at once.
     */
    override var deviceReadyInterceptor: ((BluetoothDevice, DeviceReadyListener) -> Unit)? = null

    // ---- set-up ----

    override fun init(app: Application) {
        // A second init is ignored; destroy clears application, so init can run again after it.
        if (application != null) return
        application = app
        multi.init(app)
        multi.connectionOptions = connectConfig
        multi.bleConfig.scanConfig = scanConfig
        // The max-count lambda is read on each use, so a later connectConfig change applies
        // without re-init. Each device gets a ControlBleManager, which onDeviceConnected needs for
        // its session.
        multi.multiBleController = BleDeviceController({ connectConfig.maxConnectionCount() }) { ControlBleManager(app, it) }
        // The ready hook and the state listener are installed once per base-layer instance.
        multi.deviceReadyCallback = ::onDeviceConnected
        multi.addAllBleConnectionStateChangeListener(stateListener)
    }

    override fun isInitialized(): Boolean = application != null

    override fun isStarted(): Boolean = isInitialized() && multi.bluetoothAdapter != null

    override fun isEnabled(): Boolean = multi.isBluetoothEnabled()

    /**
     * Needs init, an enabled adapter and both runtime permissions.
     */
    override fun isBluetoothReady(): Boolean =
        isInitialized() && isEnabled() && multi.hasConnectPermission() && multi.hasScanPermission()

    /**
     * True when any one record is ready, not all.
     */
    override fun isDeviceReady(): Boolean = devices.values.any { it.isReady }

    /**
     * Each assignment goes through its setter, so both reach the base layer.
     */
    override fun applyConfig(config: BleConfig) {
        scanConfig = config.scanConfig
        connectConfig = config.connectConfig
    }

    override fun setBleConfig(config: BleConfig) = applyConfig(config)

    fun addScanFilter(filter: ScanFilter) = multi.addScanFilterConfig(filter)

    override fun setDebugEnabled(enable: Boolean) = multi.setLogEnable(enable)

    override fun setLogProxy(logProxy: (Int, String, String) -> Unit) = multi.setLogProxy(logProxy)

    override fun setKeyEventListener(keyEventProxy: (String, BleKeyEvent) -> Unit) = multi.setKeyEventProxy(keyEventProxy)

    /**
     * Stops scanning and drops connections but keeps init, so the manager stays usable.
     */
    override fun release() {
        if (!isInitialized()) return
        stopScan()
        clearConnections()
    }

    /** Tears everything down; the next init starts a new base layer. */
    override fun destroy() {
        // release runs first because it works on the current base layer, which is replaced just
        // after. scanCallback, scanListeners and eventListener are not cleared here.
        if (!isInitialized()) return
        release()
        multi.destroy()
        multi = MultiBleManager()
        application = null
        devices.clear()
        pendingConnects.clear()
        listenerMacs.clear()
        globalListeners.clear()
        deviceListeners.clear()
    }

    // ---- scanning ----

    override fun startScan(callback: BleScanCallback, connectedMacAddressList: List<String>?) {
        // Each event goes to the caller's callback and to whatever scan receivers are registered
        // at that moment, so a listener added mid-scan gets the later results.
        val fanOut = object : BleScanCallback {
            override fun onScanResult(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray?) {
                receivers(callback).forEach { it.onScanResult(device, rssi, scanRecord) }
            }

            override fun onScanFailed(failedCode: Int, failedMsg: String) {
                receivers(callback).forEach { it.onScanFailed(failedCode, failedMsg) }
            }
        }
        multi.startScan(fanOut, connectedMacAddressList)
    }

    /**
     * A linked set: the caller's callback comes first and a receiver registered twice (e.g. also
     * set as scanCallback) hears each event once.
     */
    private fun receivers(callback: BleScanCallback): Set<BleScanCallback> =
        linkedSetOf(callback).apply {
            scanCallback?.let { add(it) }
            addAll(scanListeners)
        }

    override fun stopScan() = multi.stopScan()

    /**
     * Asks BleScanner directly rather than the base layer.
     */
    override fun isScanning(): Boolean = BleScanner.isScanning()

    override fun setScanCallback(callback: BleScanCallback) {
        scanCallback = callback
    }

    override fun addScanListener(listener: BleListener?) {
        listener?.let { scanListeners.add(it) }
    }

    override fun removeScanListener(listener: BleListener?) {
        listener?.let { scanListeners.remove(it) }
    }

    // ---- connecting ----

    override fun connectByMac(mac: String?, bleConnectCallback: BleConnectCallback?, retryCount: Int, timeout: Long, autoConnect: Boolean) =
        connectByMacWithTransfer(mac, null, bleConnectCallback, retryCount, timeout, autoConnect, null)

    /**
     * -1 for retry count and timeout takes the connect config's values; autoConnect true is still
     * gated by the config.
     */
    override fun connectByProtocol(mac: String?, protocol: BleProtocol<*, *>?, bleConnectCallback: BleConnectCallback?) =
        connectByMacProtocol(mac, protocol, bleConnectCallback, -1, -1, true)

    override fun connectProtocol(mac: String?, protocol: BleProtocol<*, *>?, bleConnectCallback: BleConnectCallback?, retryCount: Int, timeout: Long) =
        connectByMacProtocol(mac, protocol, bleConnectCallback, retryCount, timeout, true)

    override fun connectByMacProtocol(
        mac: String?, protocol: BleProtocol<*, *>?, bleConnectCallback: BleConnectCallback?,
        retryCount: Int, timeout: Long, autoConnect: Boolean
    ) = connectByMacWithTransfer(mac, protocol, bleConnectCallback, retryCount, timeout, autoConnect, null)

    override fun connectDevice(
        bluetoothDevice: BluetoothDevice?, protocol: BleProtocol<*, *>, bleConnectCallback: BleConnectCallback?,
        retryCount: Int, timeout: Long, autoConnect: Boolean
    ) = connectWithTransfer(bluetoothDevice, protocol, bleConnectCallback, retryCount, timeout, autoConnect, null)

    override fun connectDeviceByProtocol(bluetoothDevice: BluetoothDevice?, protocol: BleProtocol<*, *>, bleConnectCallback: BleConnectCallback?) =
        connectDevice(bluetoothDevice, protocol, bleConnectCallback, -1, -1, true)

    override fun connectWithTransfer(
        bluetoothDevice: BluetoothDevice?, protocol: BleProtocol<*, *>, bleConnectCallback: BleConnectCallback?,
        retryCount: Int, timeout: Long, autoConnect: Boolean, taskTransfer: TaskTransfer?
    ) {
        // A null device fails with the invalid-address code without reaching the base layer.
        if (bluetoothDevice == null) {
            bleConnectCallback?.onFailed(null, -1001, BleErrorMessages.getErrorMessage(-1001))
            return
        }
        connectByMacWithTransfer(bluetoothDevice.address, protocol, bleConnectCallback, retryCount, timeout, autoConnect, taskTransfer)
    }

    /**
     * Every connect ends here: the device's record takes the protocol and queue given (a new queue
     * for a new device), then the base layer connects it. -1 for retryCount or timeout takes the
     * connect config's value; autoConnect applies only when the config allows reconnecting.
     */
    override fun connectByMacWithTransfer(
        mac: String?, protocol: BleProtocol<*, *>?, bleConnectCallback: BleConnectCallback?,
        retryCount: Int, timeout: Long, autoConnect: Boolean, taskTransfer: TaskTransfer?
    ) {
        // Null when the MAC is empty, Bluetooth is off or the address is malformed.
        val device = remoteDevice(mac)
        if (device == null) {
            // The base layer reports the reason (no MAC, Bluetooth off).
            multi.connectMac(mac, bleConnectCallback, retryCount, timeout, autoConnect)
            return
        }
        // The record must exist before connecting: setState ignores unknown MACs, and the ready
        // hook reads the record's protocol and queue.
        prepare(device, protocol, taskTransfer)
        // The caller's callback is wrapped so success waits for readiness.
        multi.connectMac(device.address, track(device.address, bleConnectCallback), retryCount, timeout,
            autoConnect && connectConfig.autoReconnect())
    }

    override fun connectWithFactory(
        bluetoothDevice: BluetoothDevice, create: () -> SingleBleManager, bleConnectCallback: BleConnectCallback?,
        retryCount: Int, timeout: Long, autoConnect: Boolean
    ) {
        // Not initialized is reported with -100.
        if (!isInitialized()) {
            bleConnectCallback?.onFailed(bluetoothDevice, -100, BleErrorMessages.getErrorMessage(-100))
            return
        }
        // No protocol is given, so a new record has none and an existing record keeps its own.
        prepare(bluetoothDevice, null, null)
        // The factory runs inside the base layer's connect and registers the new manager with the
        // controller.
        multi.connect(bluetoothDevice, { multi.multiBleController.register(create()) },
            track(bluetoothDevice.address, bleConnectCallback), retryCount, timeout, autoConnect && connectConfig.autoReconnect())
    }

    private fun remoteDevice(mac: String?): BluetoothDevice? {
        // getRemoteDevice throws IllegalArgumentException for a malformed address; that becomes
        // null too.
        if (mac.isNullOrEmpty() || !isEnabled()) return null
        return try {
            multi.bluetoothAdapter?.getRemoteDevice(mac)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    private fun prepare(device: BluetoothDevice, protocol: BleProtocol<*, *>?, taskTransfer: TaskTransfer?): BleDevice {
        // Only non-null arguments overwrite an existing record: a reconnect with protocol null
        // keeps the old protocol and queue.
        val record = devices.getOrPut(device.address) { BleDevice(device, protocol, taskTransfer ?: TaskTransfer()) }
        if (protocol != null) record.protocol = protocol
        if (taskTransfer != null) record.taskTransfer = taskTransfer
        return record
    }

    /** Holds the caller's callback until the device is ready; failures reach it at once. */
    private fun track(mac: String, callback: BleConnectCallback?): BleConnectCallback {
        // Registered before the connect starts, so an early ready event still finds the caller.
        val entry = callback to SystemClock.elapsedRealtime()
        pendingConnects.getOrPut(mac) { CopyOnWriteArrayList() }.add(entry)
        return object : BleConnectCallback {
            override fun onSuccess(device: BluetoothDevice) {
                // Ignored unless the record is ready; a success before readiness waits for
                // onDeviceReady to settle.
                if (devices[mac]?.isReady == true) finishConnect(device, 0)
            }

            override fun onFailed(device: BluetoothDevice?, status: Int, msg: String) {
                // Fails only if the entry is still waiting: after settle drops the whole list, the
                // lookup is null and nothing is reported twice.
                if (pendingConnects[mac]?.remove(entry) != true) return
                report(mac, status, entry.second)
                entry.first?.onFailed(device, status, msg)
            }
        }
    }

    private fun finishConnect(device: BluetoothDevice, reason: Int) = settle(device.address, device, reason)

    /**
     * Removing the list in one step lets only the first settle for a MAC call anyone back. Each
     * waiting caller gets the same outcome and its own duration event; with a null device even
     * reason 0 goes to onFailed.
     */
    private fun settle(mac: String, device: BluetoothDevice?, reason: Int) {
        val pending = pendingConnects.remove(mac) ?: return
        pending.forEach { (callback, startedAt) ->
            report(mac, reason, startedAt)
            if (reason == 0 && device != null) {
                callback?.onSuccess(device)
            } else {
                callback?.onFailed(device, reason, BleErrorMessages.getErrorMessage(reason))
            }
        }
    }

    /**
     * Duration is milliseconds of elapsedRealtime since the connect was tracked, e.g. started at
     * 10000 and settled at 12500 gives 2500.
     */
    private fun report(mac: String, code: Int, startedAt: Long) {
        eventListener?.invoke(
            "ble_connect_result",
            EventBean(mac, mapOf("code" to code, "duration" to SystemClock.elapsedRealtime() - startedAt))
        )
    }

    /**
     * The base layer's ready hook: the device's queue starts talking to it, then the app's
     * interceptor decides. A device it rejects is disconnected.
     */
    private fun onDeviceConnected(device: BluetoothDevice, answer: ReadyHandleCallback) {
        val mac = device.address
        // Makes sure a record exists even for a connect that did not pass through prepare.
        val record = prepare(device, null, null)
        val manager = multi.multiBleController.findByMac(mac)
        // Only a ControlBleManager has a session; another manager type leaves the queue
        // unattached.
        val session = if (manager is ControlBleManager) manager.getControlSession() else null
        // Attached before the interceptor runs, so the queue already talks to the device while the
        // interceptor decides.
        if (session != null) record.taskTransfer.attach(record.protocol, session)
        val result = ReadyHandleCallback { handleResult ->
            Logger.info(TAG, "ready check of $mac: $handleResult")
            // 0 is the only accepted result; any other value disconnects. Either way the result is
            // passed on to the base layer.
            if (handleResult == 0) {
                record.isReady = true
            } else {
                multi.disconnectMac(mac, null)
            }
            answer.onHandleResult(handleResult)
        }
        val interceptor = deviceReadyInterceptor
        // The interceptor may answer later; this code sets no time limit on it.
        if (interceptor != null) interceptor(device, result) else result.onHandleResult(0)
    }

    /** Keeps each record's state, and settles pending connects, from the base layer's events. */
    private val stateListener = object : BleDeviceCallback {
        override fun onDeviceConnecting(device: BluetoothDevice) = setState(device, BluetoothProfile.STATE_CONNECTING, 0)

        override fun onDeviceConnected(device: BluetoothDevice) = setState(device, BluetoothProfile.STATE_CONNECTED, 0)

        // Marks the record ready and settles waiting connects with success.
        override fun onDeviceReady(device: BluetoothDevice) {
            devices[device.address]?.isReady = true
            finishConnect(device, 0)
        }

        override fun onDeviceDisconnecting(device: BluetoothDevice) = setState(device, BluetoothProfile.STATE_DISCONNECTING, 0)

        override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
            setState(device, BluetoothProfile.STATE_DISCONNECTED, reason)
            // Pending connects still open at a disconnect fail; reason 0 becomes -1 because settle
            // treats 0 as success.
            finishConnect(device, if (reason == 0) -1 else reason)
        }

        // Only updates state; no waiting connect is settled here.
        override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) =
            setState(device, BluetoothProfile.STATE_DISCONNECTED, reason)
    }

    private fun setState(device: BluetoothDevice, state: Int, reason: Int) {
        // Events for a MAC with no record are ignored.
        val record = devices[device.address] ?: return
        record.state = state
        // A disconnect clears readiness and detaches the queue, so addTask fails at once until the
        // next connect.
        if (state == BluetoothProfile.STATE_DISCONNECTED) {
            record.isReady = false
            record.taskTransfer.detach()
        }
        record.connectCallback?.onResult(device, reason, state)
    }

    override fun disconnect(bluetooth: BluetoothDevice?, callback: BleOperationCallback?) = multi.disconnectDevice(bluetooth, callback)

    override fun disconnectByMac(mac: String?, callback: BleOperationCallback?) = multi.disconnectMac(mac, callback)

    /** Forgets the device: its queue fails what waits and its connection is closed. */
    override fun removeConnection(mac: String?): Boolean {
        // The record goes first so later state events for this MAC are ignored. Waiting callers
        // fail with -1, with a null device when Bluetooth is off. Returns true if either the
        // controller or the record map held the MAC.
        if (mac.isNullOrEmpty() || !isInitialized()) return false
        val record = devices.remove(mac)
        record?.taskTransfer?.detach()
        settle(mac, remoteDevice(mac), -1)
        return multi.multiBleController.remove(mac) || record != null
    }

    override fun clearConnections() {
        if (!isInitialized()) return
        // Disconnects everything first, then removes each record from a snapshot, since
        // removeConnection changes the map while it is walked.
        multi.disconnectAllDevice()
        devices.keys.toList().forEach { removeConnection(it) }
    }

    /** Drops what is kept about a device that is not connected (its protocol and keys). */
    override fun clearDeviceCache(mac: String?) {
        // A connected device keeps its record.
        if (mac.isNullOrEmpty() || isConnected(mac)) return
        devices.remove(mac)
    }

    // ---- state ----

    override fun isConnected(mac: String?): Boolean = isInitialized() && multi.isMacConnected(mac)

    override fun isConnectedDevice(bluetooth: BluetoothDevice?): Boolean = isInitialized() && multi.isDeviceConnected(bluetooth)

    override fun isBluetoothConnected(bluetooth: BluetoothDevice?): Boolean =
        isInitialized() && multi.isConnectedByBluetoothManager(bluetooth)

    /**
     * A MAC with no record counts as disconnected.
     */
    override fun isConnecting(mac: String?): Boolean = getState(mac) == BluetoothProfile.STATE_CONNECTING

    override fun isDeviceConnecting(bluetooth: BluetoothDevice?): Boolean = isConnecting(bluetooth?.address)

    /**
     * Needs both the record's ready flag and a live connection in the base layer.
     */
    override fun isAvailable(mac: String?): Boolean = getDevice(mac)?.isReady == true && isConnected(mac)

    /**
     * Busy when any one queue is busy.
     */
    override fun isBusy(): Boolean = devices.values.any { it.taskTransfer.isBusy() }

    override fun getState(mac: String?): Int = getDevice(mac)?.state ?: BluetoothProfile.STATE_DISCONNECTED

    override fun getDeviceState(bluetooth: BluetoothDevice?): Int = getState(bluetooth?.address)

    override fun getDevice(mac: String?): BleDevice? = if (mac.isNullOrEmpty()) null else devices[mac]

    override fun getDeviceCount(): Int = devices.size

    /**
     * Only devices with a record; getConnectedMacs asks the base layer and can list more.
     */
    override fun getConnectedDevices(): List<BleDevice> = devices.values.filter { isConnected(it.mac) }

    override fun getConnectedMacs(): List<String> = if (isInitialized()) multi.getConnectedMacList() else emptyList()

    /**
     * Null unless the device's manager is a ControlBleManager.
     */
    override fun getGatt(mac: String?): BluetoothGatt? =
        (multi.multiBleController.findByMac(mac) as? ControlBleManager)?.getGatt()

    override fun getProtocol(bluetoothDevice: BluetoothDevice): BleProtocol<*, *>? = getProtocolByMac(bluetoothDevice.address)

    override fun getProtocolByMac(mac: String?): BleProtocol<*, *>? = getDevice(mac)?.protocol

    override fun getTaskTransfer(mac: String?): TaskTransfer? = getDevice(mac)?.taskTransfer

    // ---- commands ----

    /** Queues a command for the device; it fails at once when the device is neither connected nor connecting. */
    override fun addTask(mac: String?, task: BleCallback<out CommandPacket>?) {
        task ?: return
        val record = getDevice(mac)
        // Connecting counts as usable: a task added mid-connect waits in the queue. A missing
        // record or a disconnected one fails the task now.
        if (record == null || record.state == BluetoothProfile.STATE_DISCONNECTED) {
            Logger.warn(TAG, "addTask: $mac not connected")
            task.onResult(BleCallback.CODE_NOT_CONNECTED, null)
            return
        }
        record.taskTransfer.addTask(task)
    }

    override fun addDeviceTask(bluetoothDevice: BluetoothDevice?, task: BleCallback<out CommandPacket>?) =
        addTask(bluetoothDevice?.address, task)

    /**
     * Null means no queue for the MAC, false means tag or listener missing; otherwise the queue's
     * answer.
     */
    override fun addTaskListener(mac: String?, taskMultiListenerTag: String?, listener: BleCallback.CommandResultCallback?): Boolean? {
        val transfer = getTaskTransfer(mac) ?: return null
        if (taskMultiListenerTag == null || listener == null) return false
        return transfer.addListener(taskMultiListenerTag, listener)
    }

    override fun hasTaskListener(mac: String?, taskMultiListenerTag: String?, listener: BleCallback.CommandResultCallback?): Boolean =
        taskMultiListenerTag != null && getTaskTransfer(mac)?.hasListener(taskMultiListenerTag, listener) == true

    override fun removeTaskListener(mac: String?, taskMultiListenerTag: String?) {
        taskMultiListenerTag?.let { getTaskTransfer(mac)?.removeListener(it) }
    }

    // ---- listeners ----

    override fun addDeviceCallback(mac: String?, listener: BleDeviceCallback?) {
        if (mac.isNullOrEmpty() || listener == null) return
        // The base layer gets the listener; the index below only records it for hasListener and
        // removal.
        multi.addMacConnectionStateListener(mac, listener)
        listenerMacs.getOrPut(listener) { ConcurrentHashMap.newKeySet() }.add(mac)
    }

    /** Listens to every device. */
    fun addConnectionStateListener(listener: BleDeviceCallback?): Boolean {
        // Also kept here so hasListener, removeListener and destroy know about it.
        listener ?: return false
        globalListeners.add(listener)
        return multi.addAllBleConnectionStateChangeListener(listener)
    }

    /** The one listener set for this device: it replaces the one set before (null just removes it). */
    override fun setDeviceListener(bluetooth: BluetoothDevice?, listener: BleDeviceCallback?) {
        val mac = bluetooth?.address ?: return
        // The previous listener is removed before the new one is added, so each MAC keeps at most
        // one.
        deviceListeners.remove(mac)?.let { removeDeviceCallbackByMac(mac, it) }
        if (listener != null) {
            deviceListeners[mac] = listener
            addDeviceCallback(mac, listener)
        }
    }

    override fun removeDeviceCallback(bluetooth: BluetoothDevice?, listener: BleDeviceCallback?): Boolean =
        removeDeviceCallbackByMac(bluetooth?.address, listener)

    override fun removeDeviceCallbackByMac(mac: String?, listener: BleDeviceCallback?): Boolean {
        if (mac.isNullOrEmpty() || listener == null) return false
        // Removed from the base layer even when the index does not know it; the return value
        // reflects only the index.
        multi.removeMacConnectionStateListener(mac, listener)
        val macs = listenerMacs[listener] ?: return false
        val removed = macs.remove(mac)
        // An empty MAC set is dropped so hasListener turns false after the last MAC.
        if (macs.isEmpty()) listenerMacs.remove(listener)
        return removed
    }

    override fun removeDeviceListener(listener: BleDeviceCallback?) {
        removeListener(listener)
    }

    /** Removes the listener from every device and from the all-devices list. */
    override fun removeListener(listener: BleDeviceCallback?): Boolean {
        // Clears it from the per-device and all-devices lists of the base layer and from every
        // index here.
        listener ?: return false
        multi.removeConnectionStateListener(listener)
        multi.removeAllBleConnectionStateChangeListener(listener)
        deviceListeners.values.remove(listener)
        val wasGlobal = globalListeners.remove(listener)
        return listenerMacs.remove(listener) != null || wasGlobal
    }

    override fun hasListener(listener: BleDeviceCallback?): Boolean =
        listener != null && (listenerMacs.containsKey(listener) || globalListeners.contains(listener))

    override fun setConnectCallback(bluetooth: BluetoothDevice?, callback: BleResultCallback?) {
        bluetooth ?: return
        // Clearing does not create a record; setting one does, via prepare.
        if (callback == null) {
            devices[bluetooth.address]?.connectCallback = null
        } else {
            prepare(bluetooth, null, null).connectCallback = callback
        }
    }

    // ---- raw access ----

    override fun writeDevice(bluetooth: BluetoothDevice, data: ByteArray, callback: BleWriteCallback, writeType: Int) =
        multi.writeDeviceData(bluetooth, data, callback, writeType)

    override fun writeByMac(mac: String, data: ByteArray, callback: BleWriteCallback, writeType: Int) =
        multi.writeMacData(mac, data, callback, writeType)

    override fun setNotifyCallback(bluetooth: BluetoothDevice, callback: BleCharacteristicCallback, characteristic: BluetoothGattCharacteristic?) =
        multi.setDeviceNotify(bluetooth, valueCallback(callback), characteristic)

    override fun setCharacteristicCallback(mac: String, callback: BleCharacteristicCallback, characteristic: BluetoothGattCharacteristic?) =
        multi.setMacNotify(mac, valueCallback(callback), characteristic)

    /**
     * A null value arrives as an empty array; a failure is only logged, and the caller's callback
     * never hears it.
     */
    private fun valueCallback(callback: BleCharacteristicCallback) = object : NotifyCallback {
        override fun onDataNotified(device: BluetoothDevice, data: Data) {
            callback.onCharacteristicChanged(device, data.value ?: ByteArray(0))
        }

        override fun onFailed(device: BluetoothDevice?, status: Int, msg: String) {
            Logger.warn(TAG, "notify of ${device?.address} failed: $status $msg")
        }
    }

    /** Indications or notifications, whichever the characteristic offers. */
    override fun setIndicateCallback(bluetooth: BluetoothDevice, callback: BleNotifyCallback, characteristic: BluetoothGattCharacteristic?) =
        multi.setDeviceNotify(bluetooth, callback, characteristic)

    /** Values the device sends on the given characteristic (its notify channel when none is given). */
    override fun setWriteCallback(mac: String, callback: BleNotifyCallback, characteristic: BluetoothGattCharacteristic?) =
        multi.setMacNotify(mac, callback, characteristic)

    override fun requestMtu(bluetooth: BluetoothDevice, mtu: Int, requestCallback: MtuRequestCallback?) =
        multi.requestDeviceMtu(bluetooth, mtu, requestCallback)

    override fun requestMtuByMac(mac: String, mtu: Int, requestCallback: MtuRequestCallback?) =
        multi.requestMacMtu(mac, mtu, requestCallback)

    override fun readRssi(mac: String?, callback: BleResultCallback?) {
        // Without a callback nothing is read. Success reports status 0 and the RSSI; failure
        // reports the status and 0.
        callback ?: return
        multi.readMacRssi(mac, object : RssiCallback {
            override fun onRssiRead(device: BluetoothDevice, rssi: Int) = callback.onResult(device, 0, rssi)

            override fun onFailed(device: BluetoothDevice?, status: Int, msg: String) = callback.onResult(device, status, 0)
        })
    }

    /**
     * Both priority methods go to the base layer unchanged, by device or by MAC.
     */
    override fun requestConnectionPriority(bluetooth: BluetoothDevice?, connectionPriority: Int, callback: BleOperationCallback?) =
        multi.changeDeviceConnectionPriority(bluetooth, connectionPriority, callback)

    override fun setConnectionPriority(mac: String?, connectionPriority: Int, callback: BleOperationCallback?) =
        multi.changeMacConnectionPriority(mac, connectionPriority, callback)
}
