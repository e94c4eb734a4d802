/*
 * The connection the protocol layer uses: once the device's services are found it asks for a
 * larger MTU and subscribes to the device's notify channel, and it exposes both channels as a
 * ControlSession. Writes longer than the MTU allows are split into MTU-sized pieces.
 */
package com.galrador.bluetooth.protocol.control

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import api.ControlSession
import callbacks.WriteCallback
import com.galrador.bluetooth.base.bluetooth.SingleBleManager
import com.galrador.bluetooth.base.utils.BleErrorMessages
import com.galrador.bluetooth.base.utils.Logger

class ControlBleManager(context: Context, device: BluetoothDevice) : SingleBleManager(context, device) {

    @Volatile
    private var receiver: ((ByteArray) -> Unit)? = null

    private val session = object : ControlSession {
        override val device: BluetoothDevice get() = getTargetDevice()

        override fun send(data: ByteArray, callback: WriteCallback?) {
            // A write characteristic with PROPERTY_WRITE gets acknowledged writes; one without it,
            // such as one offering only write-without-response, gets WRITE_TYPE_NO_RESPONSE. When
            // no write characteristic is known, the default type is used.
            val writeType = writeCharacteristic?.let {
                if (it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE != 0) {
                    BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                } else {
                    BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                }
            } ?: BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            // split() sends the data as MTU-sized pieces, and done or fail fires once for the
            // whole write. A null callback makes the send fire-and-forget.
            write(data, writeType)
                .split()
                .done { callback?.onSuccess(it) }
                .fail { device, status -> callback?.onFailed(device, status, BleErrorMessages.getErrorMessage(status)) }
                .enqueue()
        }

        override fun setReceiver(receiver: ((ByteArray) -> Unit)?) {
            this@ControlBleManager.receiver = receiver
        }

        override fun getMtu(): Int = this@ControlBleManager.getMtu()
    }

    /**
     * The MTU request is queued before notifications are enabled, so it is negotiated first. A
     * device with no notify characteristic still gets the MTU request.
     */
    override fun initialize() {
        requestMtu(MTU).enqueue()
        val channel = notifyCharacteristic ?: return
        // The callback is set before notifications are enabled, so early packets are not lost.
        // Packets whose value is null are skipped.
        setNotificationCallback(channel).with { _, data ->
            data.value?.let { bytes -> receiver?.invoke(bytes) }
        }
        // Indications are used when notify is not offered. A failure is only logged and does not
        // drop the link.
        if (channel.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0) {
            enableNotifications(channel).fail { _, status -> Logger.warn(TAG, "enable notify failed: $status") }.enqueue()
        } else {
            enableIndications(channel).fail { _, status -> Logger.warn(TAG, "enable indicate failed: $status") }.enqueue()
        }
    }

    fun getGatt(): BluetoothGatt? = connectedGatt

    /**
     * The same session object is returned each time, and null is returned while disconnected.
     */
    fun getControlSession(): ControlSession? = if (isConnected) session else null

    companion object {
        private const val TAG = "ControlBleManager"
        /**
         * 247 is only requested, and the device may grant a smaller MTU.
         */
        private const val MTU = 247
    }
}
