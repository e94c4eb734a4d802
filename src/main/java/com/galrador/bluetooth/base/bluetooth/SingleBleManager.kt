/*
 * One BLE connection, on Nordic's BleManager (which drives Android's BluetoothGatt). At service
 * discovery it picks the device's channels: the first characteristic it can write, the first it
 * can subscribe to (notify or indicate) and the first it can read; read, write and setNotify use
 * them when no characteristic is given. Every request it returns is Nordic's, so the caller adds
 * done/fail/with callbacks and enqueues it.
 */
package com.galrador.bluetooth.base.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import callbacks.MtuCallback
import com.galrador.bluetooth.base.utils.BleErrorMessages
import com.galrador.bluetooth.base.utils.Logger
import listeners.BleDeviceCallback
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.ConnectRequest
import no.nordicsemi.android.ble.ConnectionPriorityRequest
import no.nordicsemi.android.ble.ReadRequest
import no.nordicsemi.android.ble.ReadRssiRequest
import no.nordicsemi.android.ble.ValueChangedCallback
import no.nordicsemi.android.ble.WriteRequest

/**
 * Bound to one device for its whole life: connect() and every log line and toString use the
 * targetDevice given here, so talking to another device needs another instance.
 */
open class SingleBleManager(context: Context, private val targetDevice: BluetoothDevice) : BleManager(context) {

    /**
     * Set only by isRequiredServiceSupported and cleared by onServicesInvalidated, so subclasses
     * can read it but not replace it; null before discovery or when no characteristic has a write
     * bit.
     */
    protected var writeCharacteristic: BluetoothGattCharacteristic? = null
        private set
    protected var notifyCharacteristic: BluetoothGattCharacteristic? = null
        private set
    protected var readCharacteristic: BluetoothGattCharacteristic? = null
        private set
    /**
     * The gatt handed to isRequiredServiceSupported, kept until the services are invalidated.
     */
    protected var connectedGatt: BluetoothGatt? = null
        private set

    fun getTargetDevice(): BluetoothDevice = targetDevice

    fun setConnectionStateCallback(callback: BleDeviceCallback?) {
        setConnectionObserver(callback)
    }

    /**
     * Returns Nordic's request unqueued, so nothing happens until the caller enqueues it.
     */
    fun connect(): ConnectRequest = connect(targetDevice)

    /**
     * Walks services and then their characteristics in the order the gatt lists them, and each
     * slot keeps the first match. One characteristic can fill several slots: properties 0x12 (READ
     * 0x02 | NOTIFY 0x10) fills notify and read but not write. The result answers Nordic's support
     * check, so only a device with a writable characteristic passes.
     */
    override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
        connectedGatt = gatt
        for (service in gatt.services) {
            for (characteristic in service.characteristics) {
                val properties = characteristic.properties
                // `and` binds tighter than `!=`, so this tests (properties and mask) != 0: 0x04
                // (write without response) or 0x08 (write) each qualify.
                if (writeCharacteristic == null && properties and
                    (BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
                ) {
                    writeCharacteristic = characteristic
                }
                if (notifyCharacteristic == null && properties and
                    (BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0
                ) {
                    notifyCharacteristic = characteristic
                }
                if (readCharacteristic == null && properties and BluetoothGattCharacteristic.PROPERTY_READ != 0) {
                    readCharacteristic = characteristic
                }
            }
        }
        // Only the write and notify picks are logged, and only when Logger is enabled.
        Logger.debug(TAG, "services of ${targetDevice.address}: write=${writeCharacteristic?.uuid} notify=${notifyCharacteristic?.uuid}")
        return writeCharacteristic != null
    }

    /**
     * Clearing is needed for the next discovery: the `== null` guards above would otherwise keep
     * characteristics from the old gatt.
     */
    override fun onServicesInvalidated() {
        writeCharacteristic = null
        notifyCharacteristic = null
        readCharacteristic = null
        connectedGatt = null
    }

    /**
     * A characteristic passed in wins; otherwise the discovered read channel is used.
     */
    fun read(characteristic: BluetoothGattCharacteristic?): ReadRequest =
        readCharacteristic(characteristic ?: readCharacteristic)

    /**
     * Always the discovered write channel, with no way to pick another; writeType is passed
     * through unchanged.
     */
    fun write(data: ByteArray, writeType: Int): WriteRequest =
        writeCharacteristic(writeCharacteristic, data, writeType)

    /**
     * Subscribes to notifications (or indications, when that is what the characteristic offers)
     * and returns the callback that receives each value.
     */
    fun setNotify(characteristic: BluetoothGattCharacteristic?): ValueChangedCallback {
        // The value callback is registered before the enable request is queued.
        val target = characteristic ?: notifyCharacteristic
        val callback = setNotificationCallback(target)
        // Indications are chosen only when the NOTIFY bit is missing: 0x20 (indicate only) goes to
        // enableIndications, 0x30 (both) to enableNotifications. Unlike read and write, this
        // method enqueues the enable request itself.
        if (target != null && target.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY == 0) {
            enableIndications(target).enqueue()
        } else {
            enableNotifications(target).enqueue()
        }
        return callback
    }

    /**
     * Enqueues the request itself and turns Nordic's success and fail into the MtuCallback, with
     * the status also turned into text; a null callback still sends the request.
     */
    fun requestMtu(mtu: Int, callback: MtuCallback?) {
        requestMtu(mtu)
            .with { device, newMtu -> callback?.onMtuChanged(device, newMtu) }
            .fail { device, status -> callback?.onFailed(device, status, BleErrorMessages.getErrorMessage(status)) }
            .enqueue()
    }

    /**
     * These overrides only widen Nordic's protected methods to public so code outside the class
     * can call them.
     */
    public override fun getMtu(): Int = super.getMtu()

    public override fun readRssi(): ReadRssiRequest = super.readRssi()

    public override fun requestConnectionPriority(priority: Int): ConnectionPriorityRequest =
        super.requestConnectionPriority(priority)

    /**
     * Nordic's own log lines go out at verbose level whatever their priority, so they show only
     * while Logger is enabled.
     */
    override fun log(priority: Int, message: String) {
        Logger.verbose(TAG, "${targetDevice.address}: $message")
    }

    override fun toString(): String = "${javaClass.simpleName}(${targetDevice.address})"

    companion object {
        private const val TAG = "SingleBleManager"
    }
}
