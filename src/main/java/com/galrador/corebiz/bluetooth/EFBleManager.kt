/*
 * Gives the app one singleton BLE manager that hands nearly every operation straight to
 * ProtocolBleManager, through both protocolManager and delegate, which resolve to that same
 * object. The code it adds itself deals with per-device encryption and readiness. The connectWith*
 * methods cache each device bean by address and set the protocol's encryption type and keys from
 * the bean. They then connect by MAC. The interceptor that init installs reads that cache to
 * decide how a newly ready device is released. Disconnecting clears the encryption fields on the
 * device's protocol. The members at the end are extra names that map onto the same calls.
 */
package com.galrador.corebiz.bluetooth

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.util.Log

import androidx.annotation.IntRange

import blecallback.BleConnectCallback
import blecallback.BleCharacteristicCallback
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

import com.blankj.utilcode.util.EncryptUtils
import com.galrador.base.utils.AsyncRunner
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.ThrowableUtils
import com.galrador.bluetooth.base.bluetooth.SingleBleManager
import com.galrador.bluetooth.protocol.ProtocolBleManager
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean

import blecipher.CipherHelper
import bledevice.BleDevice
import bledevice.BleKeyEvent
import blecommand.CommandPacket
import bleevent.EventDispatcher
import bleevent.EventHandler
import blelistener.BleDeviceCallback
import blelistener.BleListener
import blemanager.BleManager
import bleready.DeviceReadyListener
import blesession.DeviceSessionManager
import blesession.EncryptProtocol
import bletask.BleCallback
import bletask.BleProtocol
import bletransfer.TaskTransfer
import bleutils.HexUtils
import event.EventBean

import java.util.concurrent.ConcurrentHashMap

/**
 * Implements BleManager by forwarding to ProtocolBleManager. The only state it holds itself is the
 * two config properties and the bleDevices cache. Being an object, that cache is shared by every
 * caller in the process.
 */
object EFBleManager : BleManager {
    const val TAG = "EFBleManager"

    /**
     * Both this field and the delegate getter yield ProtocolBleManager, so a call made through
     * either one reaches the same manager.
     */
    private val protocolManager: ProtocolBleManager = ProtocolBleManager

    override fun addDeviceCallback(mac: String?, listener: BleDeviceCallback?) {
        protocolManager.addDeviceCallback(mac, listener)
    }

    override fun addScanListener(listener: BleListener?) {
        protocolManager.addScanListener(listener)
    }

    override fun isScanning(): Boolean {
        return protocolManager.isScanning()
    }

    override fun clearDeviceCache(mac: String?) {
        protocolManager.clearDeviceCache(mac)
    }

    override fun hasTaskListener(mac: String?, taskMultiListenerTag: String?, listener: BleCallback.CommandResultCallback?): Boolean {
        return protocolManager.hasTaskListener(mac, taskMultiListenerTag, listener)
    }

    // 可以在业务侧再修改，会同步到下面的底层
    override var connectConfig: ConnectConfig = ConnectConfig.defaultConfig()
        set(value) {
            // The delegate is updated before the field, so both hold the new value once the setter
            // returns. The default from the initializer does not run this setter, so the delegate
            // keeps its own config until the first assignment here.
            delegate.connectConfig = value
            field = value
        }

    /**
     * Ready handling goes through the lambda that init assigns to the delegate's interceptor.
     * Nothing shown reads this property, so assigning it here changes nothing in that flow.
     */
    @Deprecated("拦截器在此处没有生效")
    override var deviceReadyInterceptor: ((BluetoothDevice, DeviceReadyListener) -> Unit)? = null

    override fun setNotifyCallback(bluetooth: BluetoothDevice, callback: BleCharacteristicCallback, characteristic: BluetoothGattCharacteristic?) {
        protocolManager.setNotifyCallback(bluetooth, callback, characteristic)
    }

    override fun isInitialized(): Boolean {
        return protocolManager.isInitialized()
    }

    override fun readRssi(mac: String?, callback: BleResultCallback?) {
        protocolManager.readRssi(mac, callback)
    }

    override fun isConnected(mac: String?): Boolean {
        return protocolManager.isConnected(mac)
    }

    override fun setScanCallback(callback: BleScanCallback) {
        protocolManager.setScanCallback(callback)
    }

    /**
     * retryCount is limited to -1..10 and timeout to -1..60000 by the annotations, as in the other
     * connect overloads. The values are passed through unchanged.
     */
    override fun connectByMacWithTransfer(
        mac: String?,
        protocol: BleProtocol<*, *>?,
        bleConnectCallback: BleConnectCallback?,
        @IntRange(from = -1, to = 10) retryCount: Int,
        @IntRange(from = -1, to = 60000) timeout: Long,
        autoConnect: Boolean,
        taskTransfer: TaskTransfer?
    ) {
        protocolManager.connectByMacWithTransfer(mac, protocol, bleConnectCallback, retryCount, timeout, autoConnect, taskTransfer)
    }

    override fun isDeviceConnecting(bluetooth: BluetoothDevice?): Boolean {
        return protocolManager.isDeviceConnecting(bluetooth)
    }

    override fun requestMtuByMac(mac: String, mtu: Int, requestCallback: MtuRequestCallback?) {
        protocolManager.requestMtuByMac(mac, mtu, requestCallback)
    }

    override fun getProtocolByMac(mac: String?): BleProtocol<*, *>? {
        return protocolManager.getProtocolByMac(mac)
    }

    override fun addTaskListener(mac: String?, taskMultiListenerTag: String?, listener: BleCallback.CommandResultCallback?): Boolean? {
        return protocolManager.addTaskListener(mac, taskMultiListenerTag, listener)
    }

    override fun removeDeviceCallbackByMac(mac: String?, listener: BleDeviceCallback?): Boolean {
        return protocolManager.removeDeviceCallbackByMac(mac, listener)
    }

    /**
     * Goes through delegate rather than protocolManager, but both are ProtocolBleManager, so the
     * result is the same either way.
     */
    override fun isDeviceReady(): Boolean {
        return delegate.isDeviceReady()
    }

    override fun removeDeviceListener(listener: BleDeviceCallback?) {
        protocolManager.removeDeviceListener(listener)
    }

    override fun addTask(mac: String?, task: BleCallback<out CommandPacket>?) {
        protocolManager.addTask(mac, task)
    }

    /**
     * Forwards to release. destroy further down is a separate call, and its deprecation text
     * limits it to cases where it is required.
     */
    override fun release() {
        protocolManager.release()
    }

    override fun isAvailable(mac: String?): Boolean {
        return protocolManager.isAvailable(mac)
    }

    override fun applyConfig(config: BleConfig) {
        protocolManager.applyConfig(config)
    }

    override fun connectDevice(
        bluetoothDevice: BluetoothDevice?,
        protocol: BleProtocol<*, *>,
        bleConnectCallback: BleConnectCallback?,
        @IntRange(from = -1, to = 10) retryCount: Int,
        @IntRange(from = -1, to = 60000) timeout: Long,
        autoConnect: Boolean
    ) {
        protocolManager.connectDevice(bluetoothDevice, protocol, bleConnectCallback, retryCount, timeout, autoConnect)
    }

    override fun isConnectedDevice(bluetooth: BluetoothDevice?): Boolean {
        return protocolManager.isConnectedDevice(bluetooth)
    }

    override fun connectWithFactory(
        bluetoothDevice: BluetoothDevice,
        create: () -> SingleBleManager,
        bleConnectCallback: BleConnectCallback?,
        retryCount: Int,
        timeout: Long,
        autoConnect: Boolean
    ) {
        protocolManager.connectWithFactory(bluetoothDevice, create, bleConnectCallback, retryCount, timeout, autoConnect)
    }

    @Deprecated("非必要禁止调用!!!!!!")
    override fun destroy() {
        // Forwards to the underlying destroy. Nothing here clears bleDevices or resets protocols
        // first.
        protocolManager.destroy()
    }

    override fun getDeviceCount(): Int {
        return protocolManager.getDeviceCount()
    }

    override fun isBusy(): Boolean {
        return protocolManager.isBusy()
    }

    override fun getTaskTransfer(mac: String?): TaskTransfer? {
        return protocolManager.getTaskTransfer(mac)
    }

    override fun removeTaskListener(mac: String?, taskMultiListenerTag: String?) {
        protocolManager.removeTaskListener(mac, taskMultiListenerTag)
    }

    override fun getConnectedDevices(): List<BleDevice> {
        return protocolManager.getConnectedDevices()
    }

    override fun clearConnections() {
        protocolManager.clearConnections()
    }

    override fun isBluetoothConnected(bluetooth: BluetoothDevice?): Boolean {
        return protocolManager.isBluetoothConnected(bluetooth)
    }

    override fun getProtocol(bluetoothDevice: BluetoothDevice): BleProtocol<*, *>? {
        return protocolManager.getProtocol(bluetoothDevice)
    }

    override fun requestConnectionPriority(bluetooth: BluetoothDevice?, connectionPriority: Int, callback: BleOperationCallback?) {
        protocolManager.requestConnectionPriority(bluetooth, connectionPriority, callback)
    }

    override fun getGatt(mac: String?): BluetoothGatt? {
        return protocolManager.getGatt(mac)
    }

    override fun getConnectedMacs(): List<String> {
        return protocolManager.getConnectedMacs()
    }

    override fun isBluetoothReady(): Boolean {
        return delegate.isBluetoothReady()
    }

    override fun writeDevice(bluetooth: BluetoothDevice, data: ByteArray, callback: BleWriteCallback, writeType: Int) {
        protocolManager.writeDevice(bluetooth, data, callback, writeType)
    }

    override fun connectByProtocol(mac: String?, protocol: BleProtocol<*, *>?, bleConnectCallback: BleConnectCallback?) {
        protocolManager.connectByProtocol(mac, protocol, bleConnectCallback)
    }

    override fun connectProtocol(
        mac: String?,
        protocol: BleProtocol<*, *>?,
        bleConnectCallback: BleConnectCallback?,
        @IntRange(from = -1, to = 10) retryCount: Int,
        @IntRange(from = -1, to = 60000) timeout: Long
    ) {
        protocolManager.connectProtocol(mac, protocol, bleConnectCallback, retryCount, timeout)
    }

    override fun setDeviceListener(bluetooth: BluetoothDevice?, listener: BleDeviceCallback?) {
        protocolManager.setDeviceListener(bluetooth, listener)
    }

    override fun setCharacteristicCallback(mac: String, callback: BleCharacteristicCallback, characteristic: BluetoothGattCharacteristic?) {
        protocolManager.setCharacteristicCallback(mac, callback, characteristic)
    }

    override fun hasListener(listener: BleDeviceCallback?): Boolean {
        return protocolManager.hasListener(listener)
    }

    override fun disconnect(bluetooth: BluetoothDevice?, callback: BleOperationCallback?) {
        // Outside release builds, every disconnect logs the caller's stack trace. It does this by
        // building a Throwable only to print it. Release builds skip both the allocation and the
        // log.
        if (!ThrowableUtils.isRelease()) {
            LogUtils.warn("EFBleManager", "disconnect mac: ${bluetooth?.address}, stack: ${Log.getStackTraceString(Throwable())}")
        }
        // The disconnect is issued first. The protocol is then looked up by device, so the reset
        // below acts on whatever getProtocol returns after this call.
        delegate.disconnect(bluetooth, callback)

        if (bluetooth != null) {
            // A null device skips the reset. So does a device whose protocol lookup returns null,
            // because resetProtocol ignores null and anything that is not an EncryptProtocol.
            val protocol = EFBleManager.getProtocol(bluetooth)
            EFBleManager.resetProtocol(protocol)
        }
    }

    override fun setLogProxy(logProxy: (Int, String, String) -> Unit) {
        protocolManager.setLogProxy(logProxy)
    }

    override fun setConnectionPriority(mac: String?, connectionPriority: Int, callback: BleOperationCallback?) {
        protocolManager.setConnectionPriority(mac, connectionPriority, callback)
    }

    override fun isStarted(): Boolean {
        return protocolManager.isStarted()
    }

    override fun setDebugEnabled(enable: Boolean) {
        protocolManager.setDebugEnabled(enable)
    }

    override fun removeListener(listener: BleDeviceCallback?): Boolean {
        return protocolManager.removeListener(listener)
    }

    // 可以在业务侧再修改，会同步到下面的底层
    override var scanConfig: ScanConfig = ScanConfig.defaultConfig()
        set(value) {
            // Same pattern as connectConfig: the delegate is written first, then the field. The
            // default from the initializer is never pushed down on its own.
            delegate.scanConfig = value
            field = value
        }

    override fun connectByMac(
        mac: String?,
        bleConnectCallback: BleConnectCallback?,
        @IntRange(from = -1, to = 10) retryCount: Int,
        @IntRange(from = -1, to = 60000) timeout: Long,
        autoConnect: Boolean
    ) {
        protocolManager.connectByMac(mac, bleConnectCallback, retryCount, timeout, autoConnect)
    }

    override fun setIndicateCallback(bluetooth: BluetoothDevice, callback: BleNotifyCallback, characteristic: BluetoothGattCharacteristic?) {
        protocolManager.setIndicateCallback(bluetooth, callback, characteristic)
    }

    // 清除协议上的加密状态
    fun resetProtocol(protocol: BleProtocol<*, *>?) {
        // Only EncryptProtocol instances are touched; null and other protocol types pass through
        // unchanged. Type 0 with null key and IV is the state the connect methods later overwrite
        // for types 1 and 7.
        if (protocol is EncryptProtocol) {
            protocol.encryptType = 0
            protocol.deviceKey = null
            protocol.deviceIv = null
        }
    }

    override fun setBleConfig(config: BleConfig) {
        protocolManager.setBleConfig(config)
    }

    override fun init(app: Application) {
        // The delegate is initialised before its interceptor is replaced. The lambda below then
        // answers every ready event the delegate routes through its interceptor.
        delegate.init(app)
        // 已缓存的设备延迟交给事件分发处理，未缓存的直接放行
        delegate.deviceReadyInterceptor = { device, listener ->
            val bean = bleDevices[device.address]
            if (bean != null) {
                // A cached device is released only after 500 ms, on AsyncRunner. The bean captured
                // here is the cache entry at ready time, even if the cache changes during the
                // delay.
                AsyncRunner.postDelayed({
                    dispatchReady(device, bean, listener)
                }, 500)
            } else {
                LogUtils.debug("EFBleManager", "init: onDeviceReadyInterceptor: ${device.address} run")
                // For a device with no cached bean, readiness is confirmed at once with
                // GATT_SUCCESS, and no event dispatch takes place.
                listener.onHandleResult(BluetoothGatt.GATT_SUCCESS)
            }
        }
    }

    fun registerHandler(handler: EventHandler) {
        // Registered handlers live in EventDispatcher, which is what notifyReady in dispatchReady
        // calls into.
        EventDispatcher.register(handler)
    }

    override fun startScan(callback: BleScanCallback, connectedMacAddressList: List<String>?) {
        protocolManager.startScan(callback, connectedMacAddressList)
    }

    override fun stopScan() {
        protocolManager.stopScan()
    }

    override fun setWriteCallback(mac: String, callback: BleNotifyCallback, characteristic: BluetoothGattCharacteristic?) {
        protocolManager.setWriteCallback(mac, callback, characteristic)
    }

    override fun setKeyEventListener(keyEventProxy: (String, BleKeyEvent) -> Unit) {
        protocolManager.setKeyEventListener(keyEventProxy)
    }

    override fun setConnectCallback(bluetooth: BluetoothDevice?, callback: BleResultCallback?) {
        protocolManager.setConnectCallback(bluetooth, callback)
    }

    override fun connectByMacProtocol(
        mac: String?,
        protocol: BleProtocol<*, *>?,
        bleConnectCallback: BleConnectCallback?,
        @IntRange(from = -1, to = 10) retryCount: Int,
        @IntRange(from = -1, to = 60000) timeout: Long,
        autoConnect: Boolean
    ) {
        protocolManager.connectByMacProtocol(mac, protocol, bleConnectCallback, retryCount, timeout, autoConnect)
    }

    /**
     * A computed getter, but it always returns the same ProtocolBleManager object.
     */
    override val delegate: BleManager
        get() = ProtocolBleManager

    override fun requestMtu(bluetooth: BluetoothDevice, mtu: Int, requestCallback: MtuRequestCallback?) {
        protocolManager.requestMtu(bluetooth, mtu, requestCallback)
    }

    override fun disconnectByMac(mac: String?, callback: BleOperationCallback?) {
        if (!ThrowableUtils.isRelease()) {
            LogUtils.warn("EFBleManager", "disconnect mac: $mac, stack: ${Log.getStackTraceString(Throwable())}")
        }
        // As with the device overload, the disconnect is issued before the protocol is looked up
        // by MAC and reset.
        delegate.disconnectByMac(mac, callback)

        // A null MAC skips the reset. The bleDevices entry for this MAC is kept here; only
        // removeDevice drops it.
        if (mac != null) {
            val protocol = EFBleManager.getProtocolByMac(mac)
            EFBleManager.resetProtocol(protocol)
        }
    }

    override fun connectWithTransfer(
        bluetoothDevice: BluetoothDevice?,
        protocol: BleProtocol<*, *>,
        bleConnectCallback: BleConnectCallback?,
        @IntRange(from = -1, to = 10) retryCount: Int,
        @IntRange(from = -1, to = 60000) timeout: Long,
        autoConnect: Boolean,
        taskTransfer: TaskTransfer?
    ) {
        protocolManager.connectWithTransfer(bluetoothDevice, protocol, bleConnectCallback, retryCount, timeout, autoConnect, taskTransfer)
    }

    override fun connectDeviceByProtocol(bluetoothDevice: BluetoothDevice?, protocol: BleProtocol<*, *>, bleConnectCallback: BleConnectCallback?) {
        protocolManager.connectDeviceByProtocol(bluetoothDevice, protocol, bleConnectCallback)
    }

    override fun removeDeviceCallback(bluetooth: BluetoothDevice?, listener: BleDeviceCallback?): Boolean {
        return protocolManager.removeDeviceCallback(bluetooth, listener)
    }

    override fun getState(mac: String?): Int {
        return protocolManager.getState(mac)
    }

    override fun removeScanListener(listener: BleListener?) {
        protocolManager.removeScanListener(listener)
    }

    override fun getDeviceState(bluetooth: BluetoothDevice?): Int {
        return protocolManager.getDeviceState(bluetooth)
    }

    @Deprecated("除非很明确知道需要什么，否则不要随便调用，建议调用disconnect")
    override fun removeConnection(mac: String?): Boolean {
        // Forwards to the underlying removeConnection. Unlike disconnect, it neither logs a stack
        // nor resets the protocol's encryption state.
        return protocolManager.removeConnection(mac)
    }

    override fun addDeviceTask(bluetoothDevice: BluetoothDevice?, task: BleCallback<out CommandPacket>?) {
        protocolManager.addDeviceTask(bluetoothDevice, task)
    }

    override fun writeByMac(mac: String, data: ByteArray, callback: BleWriteCallback, writeType: Int) {
        protocolManager.writeByMac(mac, data, callback, writeType)
    }

    override fun isConnecting(mac: String?): Boolean {
        return protocolManager.isConnecting(mac)
    }

    override fun getDevice(mac: String?): BleDevice? {
        return protocolManager.getDevice(mac)
    }

    override fun isEnabled(): Boolean {
        return protocolManager.isEnabled()
    }

    /**
     * Runs after the 500 ms delay in the interceptor. It hands the cached bean and the waiting
     * listener to EventDispatcher, which then decides when the listener gets its result.
     */
    private fun dispatchReady(device: BluetoothDevice, it: BleDeviceItemBean, listener: DeviceReadyListener) {
        LogUtils.debug("EFBleManager", "init: onDeviceReadyInterceptor: ${device.address}")
        EventDispatcher.notifyReady(it, listener)
    }

    @JvmOverloads
    fun connectWithOdmProtocol(
        bleDeviceItemBean: BleDeviceItemBean?,
        protocol: DeviceSessionManager?,
        bleConnectCallback: BleConnectCallback?,
        retryCount: Int = -1,
        timeout: Long = -1,
        autoConnect: Boolean = true,
    ) {
        // A null bean ends the call with onFailed(null, -1001, "参数错误"), and nothing is cached or
        // connected. With a null callback the call just returns.
        if (bleDeviceItemBean == null) {
            LogUtils.debug("EFBleManager", "connectWithOdmProtocol: bleDeviceItemBean = null")
            bleConnectCallback?.onFailed(null, -1001, "参数错误")
            return
        }

        // 记录设备，供 init 里的就绪拦截器使用
        val bleAddress = bleDeviceItemBean.bleAddress
        // Null or empty addresses are not cached. Such a device then takes the interceptor's
        // immediate GATT_SUCCESS branch, while the connect below still receives that address.
        if (!bleAddress.isNullOrEmpty()) {
            bleDevices[bleAddress] = bleDeviceItemBean
        }

        // A null protocol turns every setter below into a no-op through ?., so the connect still
        // happens without any encryption setup.
        when (bleDeviceItemBean.encryptType) {
            7 -> {
                protocol?.setEncryptType(bleDeviceItemBean.encryptType)
            }

            1 -> {
                // key 与 iv 都由 sn 派生
                LogUtils.debug("EFBleManager", "connectWithOdmProtocol: sn = ${bleDeviceItemBean.sn} encryptType = ${bleDeviceItemBean.encryptType}")
                // The key is the MD5 of the sn bytes exactly as stored, leading and trailing
                // spaces included. The helper's result is nullable, hence the !! further down.
                val md5Key = EncryptUtils.encryptMD5(bleDeviceItemBean.sn.toByteArray())
                // The IV input is trimmed first. With sn " AB12 ", the key is computed over " AB12
                // " but the IV over "AB12".
                val crc8Iv = CipherHelper.deriveIv(bleDeviceItemBean.sn.trim().toByteArray())
                LogUtils.debug("EFBleManager", "connectWithOdmProtocol: iv = ${HexUtils.toHexString(crc8Iv)}")
                protocol?.setEncryptType(bleDeviceItemBean.encryptType)
                // The list order is key first, then IV. The !! throws a NullPointerException if
                // encryptMD5 returned null, and that happens after the encrypt type has already
                // been set.
                protocol?.setKeys(listOf(md5Key!!, crc8Iv))
            }
        }

        // Connects by the bean's address through the delegate's connectByMacProtocol, with the
        // session as the protocol. The caller's callback receives the result.
        EFBleManager.delegate.connectByMacProtocol(
            bleDeviceItemBean.bleAddress,
            protocol,
            bleConnectCallback,
            retryCount,
            timeout,
            autoConnect
        )
    }

    /**
     * Maps a BLE address to the bean last stored for it, so a later store for the same address
     * replaces the earlier one. Entries are added by the connectWith* methods and cacheDevice, and
     * removed only by removeDevice. A ConcurrentHashMap allows the interceptor to read it on
     * whichever thread ready events arrive.
     */
    private val bleDevices = ConcurrentHashMap<String, BleDeviceItemBean>()

    fun removeDevice(mac: String?) {
        // After removal, the interceptor treats the device as uncached and passes readiness at
        // once. A null MAC is handed straight to remove.
        bleDevices.remove(mac)
    }

    /**
     * Same flow as connectWithOdmProtocol, but for an EncryptProtocol. The type is assigned
     * through its encryptType property. That is the same property resetProtocol clears on
     * disconnect.
     */
    @JvmOverloads
    fun connectWithProtocol(
        bleDeviceItemBean: BleDeviceItemBean?,
        protocol: EncryptProtocol?,
        bleConnectCallback: BleConnectCallback?,
        retryCount: Int = -1,
        timeout: Long = -1,
        autoConnect: Boolean = true,
    ) {
        if (bleDeviceItemBean == null) {
            LogUtils.debug("EFBleManager", "connectWithProtocol: bleDeviceItemBean = null")
            bleConnectCallback?.onFailed(null, -1001, "参数错误")
            return
        }

        // 记录设备，供 init 里的就绪拦截器使用
        val bleAddress = bleDeviceItemBean.bleAddress
        if (!bleAddress.isNullOrEmpty()) {
            bleDevices[bleAddress] = bleDeviceItemBean
        }

        // The case order differs from the ODM variant, but each value matches only one branch, so
        // the result is the same. Again, values other than 1 and 7 leave the protocol's encryption
        // untouched.
        when (bleDeviceItemBean.encryptType) {
            1 -> {
                // key 与 iv 都由 sn 派生
                val md5Key = EncryptUtils.encryptMD5(bleDeviceItemBean.sn.toByteArray())
                val crc8Iv = CipherHelper.deriveIv(bleDeviceItemBean.sn.trim().toByteArray())
                LogUtils.debug("EFBleManager", "connectWithProtocol sn = ${bleDeviceItemBean.sn}, encryptType = ${bleDeviceItemBean.encryptType}, iv = ${HexUtils.toHexString(crc8Iv)}")
                protocol?.encryptType = bleDeviceItemBean.encryptType
                // Same key-then-IV order as the ODM variant, and the !! behaves the same way if
                // MD5 returns null.
                protocol?.setKeys(listOf(md5Key!!, crc8Iv))
            }

            7 -> {
                protocol?.encryptType = bleDeviceItemBean.encryptType
            }
        }
        // Logs the bean and the encryption type the protocol holds just before connecting. This is
        // null when no protocol was passed.
        LogUtils.debug("EFBleManager", "connectWithProtocol it: $bleDeviceItemBean, encryptType = ${protocol?.encryptType}")
        EFBleManager.delegate.connectByMacProtocol(
            bleDeviceItemBean.bleAddress,
            protocol,
            bleConnectCallback,
            retryCount,
            timeout,
            autoConnect
        )
    }

    /**
     * Stores a bean without connecting, so that a connection made another way still gets the
     * delayed, dispatched ready handling. Null beans and beans with a null or empty address are
     * ignored.
     */
    fun cacheDevice(bleDeviceItemBean: BleDeviceItemBean?) {
        bleDeviceItemBean?.let {
            val bleAddress = it.bleAddress
            if (!bleAddress.isNullOrEmpty()) {
                bleDevices[bleAddress] = it
            }
        }
    }
    // The forms the app's callers use: the instance by its names, and these names for the members above.
    @JvmField
    val instance: EFBleManager = this

    /**
     * Exposes the singleton to Java as a static field named Companion, alongside instance and
     * getInstance. All three return this same object.
     */
    @JvmField
    val Companion: EFBleManager = this

    @JvmStatic
    fun getInstance(): EFBleManager = this

    /**
     * Adds a task by MAC under another name. Nothing extra happens before or after addTask.
     */
    fun sendCommand(mac: String?, task: BleCallback<out CommandPacket>?) = addTask(mac, task)

    @JvmOverloads
    fun connect(mac: String?, protocol: BleProtocol<*, *>?, bleConnectCallback: BleConnectCallback?, retryCount: Int = -1, timeout: Long = -1) =
        connectProtocol(mac, protocol, bleConnectCallback, retryCount, timeout)

    @JvmOverloads
    fun disconnect(mac: String?, callback: BleOperationCallback? = null) = disconnectByMac(mac, callback)

    /**
     * Disconnects through clearConnections, which skips the per-device stack log and encryption
     * reset that disconnect does.
     */
    fun disconnectAll() = clearConnections()

    fun isBleEnabled(): Boolean = isEnabled()

    /**
     * Both this and isBleEnabled return exactly what isEnabled returns.
     */
    fun isBluetoothEnabled(): Boolean = isEnabled()

    /**
     * A String-typed overload of getProtocol. It looks up by MAC, while the override above looks
     * up by BluetoothDevice.
     */
    fun getProtocol(mac: String?): BleProtocol<*, *>? = getProtocolByMac(mac)

    /**
     * This and the next three names all register a per-MAC callback through addDeviceCallback.
     */
    fun addCallback(mac: String?, listener: BleDeviceCallback?) = addDeviceCallback(mac, listener)

    fun addConnectionListener(mac: String?, listener: BleDeviceCallback?) = addDeviceCallback(mac, listener)

    fun registerConnectListener(mac: String?, listener: BleDeviceCallback?) = addDeviceCallback(mac, listener)

    fun addConnectCallback(mac: String?, listener: BleDeviceCallback?) = addDeviceCallback(mac, listener)

    /**
     * Looks up the BluetoothDevice for the MAC first. When getDevice finds nothing, null is passed
     * on as the device.
     */
    fun setDeviceCallback(mac: String?, listener: BleDeviceCallback?) = setDeviceListener(getDevice(mac)?.bluetoothDevice, listener)

    /**
     * This and the next three names all remove the listener through removeDeviceListener, without
     * a MAC.
     */
    fun removeCallback(listener: BleDeviceCallback?) = removeDeviceListener(listener)

    fun unregisterConnectListener(listener: BleDeviceCallback?) = removeDeviceListener(listener)

    fun removeConnectCallback(listener: BleDeviceCallback?) = removeDeviceListener(listener)

    fun unregisterConnectionStateCallback(listener: BleDeviceCallback?) = removeDeviceListener(listener)

    /**
     * The MAC-scoped removal, matching callbacks added through addDeviceCallback and its aliases.
     */
    fun removeConnectionStateCallback(mac: String?, listener: BleDeviceCallback?) = removeDeviceCallbackByMac(mac, listener)

    /**
     * Registers through addConnectionStateListener on the protocol manager. The matching remove
     * below calls removeListener instead.
     */
    fun addConnectListener(listener: BleDeviceCallback?) = protocolManager.addConnectionStateListener(listener)

    fun removeConnectListener(listener: BleDeviceCallback?) = removeListener(listener)

    /**
     * The argument's type resolves this to the BluetoothDevice? override. If the MAC has no known
     * device, null is passed as the device.
     */
    fun setConnectCallback(mac: String?, callback: BleResultCallback?) = setConnectCallback(getDevice(mac)?.bluetoothDevice, callback)

    /**
     * Calls the String overload just above, so it takes the same getDevice lookup.
     */
    fun setConnectionCallback(mac: String?, callback: BleResultCallback?) = setConnectCallback(mac, callback)

    fun setDebugMode(enable: Boolean) = setDebugEnabled(enable)

    /**
     * Adapts a listener whose parameters are nullable to the non-null log proxy signature. Each
     * call passes level, tag and message through unchanged.
     */
    fun setLogListener(listener: (Int?, String?, String?) -> Unit) = setLogProxy { level, tag, message -> listener(level, tag, message) }

    fun setEventListener(listener: (String, EventBean) -> Unit) {
        // Assigns the protocol manager's eventListener property directly, so each call replaces
        // the previous listener rather than adding another.
        protocolManager.eventListener = listener
    }

    /**
     * Hands the filter to the protocol manager's addScanFilter. No forwarding override above does
     * this.
     */
    fun addScanFilter(filter: ScanFilter) = protocolManager.addScanFilter(filter)
}
