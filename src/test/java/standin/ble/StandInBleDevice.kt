/*
 * Stand-in for a BLE device (a host the app talks to), for tests under Robolectric. It plugs into
 * Robolectric's Bluetooth shadows: advertise() makes scans find it, and when the app opens a GATT
 * connection to its MAC it accepts (or refuses, or stays silent), offers one service with a write
 * characteristic and a notify characteristic, records every value the app writes and, when the
 * app has subscribed, notifies the reply that `answer` builds from what was written.
 *
 *   StandInBleDevice.prepareHost(app)          // Bluetooth on, BLE present, permissions granted
 *   val device = StandInBleDevice("AA:BB:CC:DD:EE:01", "ECO_HOME").install()
 *   device.answer = { written -> reply built from written }
 *   device.advertise(manufacturerId = 0xB5B5)
 *   ... app connects and writes; StandInBleDevice.runUntil { done } lets the connection run;
 *   device.writes holds what arrived; device.notify(bytes) pushes data
 *
 * The BLE library discovers services on a timer thread in real time, so runUntil lets real time
 * pass while it runs the main looper.
 */
package standin.ble

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import blecallback.BleConnectCallback
import blecommand.CommandPacket
import com.galrador.bluetooth.base.MultiBleManager
import com.galrador.bluetooth.protocol.ProtocolBleManager
import com.galrador.common.ble.handler.SecurityCommands
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol
import bletask.BleProtocol
import com.galrador.corebiz.bluetooth.protocol.BleCommand
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothGatt
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class StandInBleDevice(val mac: String, val name: String) {

    /** Every value the app wrote, in order. */
    val writes: MutableList<ByteArray> = CopyOnWriteArrayList()

    /** Builds the reply to one written value; null sends nothing. */
    var answer: ((ByteArray) -> ByteArray?)? = null

    /** A GATT status to refuse connections with (e.g. 133); null accepts them. */
    var refuseWithStatus: Int? = null

    /** True: the device never answers a connection attempt (the app's timeout ends it). */
    var silent = false

    /** True once the app has enabled notifications on the notify characteristic. */
    @Volatile
    var subscribed = false
        private set

    /** How many GATT connections the app opened to this device. */
    var connectionAttempts = 0
        private set

    val bluetoothDevice: BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)

    private val handler = Handler(Looper.getMainLooper())
    private var gatt: BluetoothGatt? = null
    private var appCallback: BluetoothGattCallback? = null
    private lateinit var notifyCharacteristic: BluetoothGattCharacteristic

    /** Makes GATT connections to this MAC reach this device. */
    fun install(): StandInBleDevice {
        shadowOf(bluetoothDevice).setName(name)
        shadowOf(bluetoothDevice).setGattConnectionInterceptor { newGatt -> onNewGatt(newGatt) }
        return this
    }

    /** Puts an advertisement (name, optional manufacturer id and 16-bit service UUID) where scans find it. */
    fun advertise(manufacturerId: Int? = null, serviceUuid16: Int? = null, rssi: Int = -60): StandInBleDevice {
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(2, 0x01, 0x06))
        val nameBytes = name.toByteArray()
        out.write(nameBytes.size + 1); out.write(0x09); out.write(nameBytes)
        serviceUuid16?.let { out.write(byteArrayOf(3, 0x03, (it and 0xFF).toByte(), (it shr 8).toByte())) }
        manufacturerId?.let { out.write(byteArrayOf(3, 0xFF.toByte(), (it and 0xFF).toByte(), (it shr 8).toByte())) }
        val record = ScanRecord.parseFromBytes(out.toByteArray())
        val result = ScanResult(bluetoothDevice, record, rssi, SystemClock.elapsedRealtimeNanos())
        shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).addScanResult(result)
        return this
    }

    /**
     * Answers framed commands: what the app writes is decoded with the device's codec, and each
     * command gets a reply from the module it addressed, with the same command and sequence, whose
     * payload `reply` builds from the command (null: no reply).
     */
    fun answerFrames(codec: BleProtocol<CommandPacket, CommandPacket>, reply: (CommandPacket) -> ByteArray?) {
        answer = { written ->
            codec.decode(written).firstNotNullOfOrNull { command -> reply(command)?.let { replyFrame(codec, command, it) } }
        }
    }

    /** Notifies bytes to the app on the notify characteristic (only once it subscribed). */
    fun notify(bytes: ByteArray) {
        val target = gatt ?: return
        if (!subscribed) return
        handler.post { appCallback?.onCharacteristicChanged(target, notifyCharacteristic, bytes) }
    }

    /** The device drops the link. */
    fun dropConnection() {
        val target = gatt ?: return
        handler.post { shadowGatt(target).notifyDisconnection(mac) }
    }

    private fun shadowGatt(gatt: BluetoothGatt): ShadowBluetoothGatt = shadowOf(gatt)

    private fun onNewGatt(newGatt: BluetoothGatt) {
        connectionAttempts++
        gatt = newGatt
        subscribed = false
        val shadow = shadowGatt(newGatt)
        val service = BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val write = BluetoothGattCharacteristic(
            WRITE_UUID,
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
            BluetoothGattCharacteristic.PERMISSION_WRITE,
        )
        notifyCharacteristic = BluetoothGattCharacteristic(
            NOTIFY_UUID,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ,
        )
        notifyCharacteristic.addDescriptor(
            BluetoothGattDescriptor(
                CCCD_UUID,
                BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE,
            )
        )
        service.addCharacteristic(write)
        service.addCharacteristic(notifyCharacteristic)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(notifyCharacteristic)
        val app = shadow.gattCallback
        appCallback = app
        shadow.setGattCallback(Peer(app, newGatt))
        if (silent) return
        val refusal = refuseWithStatus
        handler.post {
            if (refusal != null) {
                app.onConnectionStateChange(newGatt, refusal, BluetoothProfile.STATE_DISCONNECTED)
            } else {
                shadow.notifyConnection(mac)
            }
        }
    }

    /** Sits between the shadow and the app's callback to see what the app writes and subscribes. */
    private inner class Peer(private val app: BluetoothGattCallback, private val peerGatt: BluetoothGatt) :
        BluetoothGattCallback() {
        override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            val written = shadowGatt(peerGatt).latestWrittenBytes?.copyOf() ?: ByteArray(0)
            writes.add(written)
            app.onCharacteristicWrite(g, c, status)
            answer?.invoke(written)?.let { notify(it) }
        }

        override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) {
            if (d.uuid == CCCD_UUID) {
                subscribed = d.value?.contentEquals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE) == false
            }
            app.onDescriptorWrite(g, d, status)
        }

        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) =
            app.onConnectionStateChange(g, status, newState)

        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) =
            app.onCharacteristicRead(g, c, status)

        override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray, status: Int) =
            app.onCharacteristicRead(g, c, value, status)

        @Deprecated("Deprecated in Java")
        override fun onDescriptorRead(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) =
            app.onDescriptorRead(g, d, status)

        override fun onDescriptorRead(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int, value: ByteArray) =
            app.onDescriptorRead(g, d, status, value)

        override fun onReliableWriteCompleted(g: BluetoothGatt, status: Int) = app.onReliableWriteCompleted(g, status)

        override fun onReadRemoteRssi(g: BluetoothGatt, rssi: Int, status: Int) = app.onReadRemoteRssi(g, rssi, status)

        override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(g, mtu, status)

        override fun onPhyUpdate(g: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) = app.onPhyUpdate(g, txPhy, rxPhy, status)

        override fun onPhyRead(g: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) = app.onPhyRead(g, txPhy, rxPhy, status)

        override fun onServiceChanged(g: BluetoothGatt) = app.onServiceChanged(g)

        override fun onConnectionUpdated(g: BluetoothGatt, interval: Int, latency: Int, timeout: Int, status: Int) =
            app.onConnectionUpdated(g, interval, latency, timeout, status)
    }

    companion object {
        /** The framed reply to a command: from the module it addressed, same command and sequence. */
        fun replyFrame(codec: BleProtocol<CommandPacket, CommandPacket>, command: CommandPacket, payload: ByteArray): ByteArray {
            val reply = BleCommand(command.dst, command.src, command.cmdSet, command.cmdId, payload, command.dDst, command.dSrc)
            reply.seq = command.seq
            return codec.encode(reply)
        }

        /**
         * The device's side of the app's device-ready steps (BleAuthHandler, BleAuthMachineHandler):
         * the signed-in user may use it (status 0), and its auth record for binding (random code and
         * signature digest, each a length byte then text, then the timestamp, 8 bytes LE). Null for
         * any other command. Unanswered, each ready step waits out its time-outs before the connect ends.
         */
        fun securityAnswer(command: CommandPacket): ByteArray? = when {
            command.cmdSet != SecurityCommands.CMD_SET -> null
            command.cmdId == SecurityCommands.CMD_AUTH -> byteArrayOf(0)
            command.cmdId == SecurityCommands.CMD_AUTH_RECORD -> byteArrayOf(4) + "R042".toByteArray() + byteArrayOf(6) +
                "digest".toByteArray() + ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(System.currentTimeMillis()).array()
            else -> null
        }

        /** Connects the app (EFBleManager, the Eco protocol) to the stand-in device sn at mac; a connect that fails says why. */
        fun connectApp(sn: String, mac: String) {
            var connected = false
            var failure: String? = null
            val startedAt = SystemClock.uptimeMillis()
            EFBleManager.instance.connectWithProtocol(BleDeviceItemBean(sn, mac, 1), EcoProtocol(), object : BleConnectCallback {
                override fun onSuccess(device: BluetoothDevice) {
                    connected = true
                }

                override fun onFailed(device: BluetoothDevice?, status: Int, msg: String) {
                    failure = "failed with $status ($msg)"
                }
            }, 1, 10_000, false)
            runUntil { connected || failure != null }
            check(connected) { "BLE connect: ${failure ?: "no result after ${SystemClock.uptimeMillis() - startedAt} ms of the main looper's clock"}" }
        }

        /** Bluetooth on, BLE present and the Bluetooth permissions granted, as on a phone set up for the app. */
        /**
         * Stops the app's BLE core, which is global. An earlier test's app may have left it started
         * (IotApplication starts it) with a receiver Robolectric has dropped since: then the core's
         * base layer is replaced, started on this app and stopped.
         */
        fun freshCore() = freshCore(androidx.test.core.app.ApplicationProvider.getApplicationContext())

        fun freshCore(app: Application) {
            try {
                EFBleManager.destroy()
            } catch (e: IllegalArgumentException) {
                val core = ProtocolBleManager::class.java
                core.getDeclaredField("multi").apply { isAccessible = true }.set(ProtocolBleManager, MultiBleManager())
                core.getDeclaredField("application").apply { isAccessible = true }.set(ProtocolBleManager, null)
                prepareHost(app)
                EFBleManager.init(app)
                EFBleManager.destroy()
            }
        }

        fun prepareHost(app: Application) {
            shadowOf(app).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        }

        /** Runs the main looper (its clock at twice real time) until the condition holds; false on timeout. */
        fun runUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + timeoutMillis
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4))
                if (condition()) return true
                Thread.sleep(2)
            }
            return condition()
        }

        val SERVICE_UUID: UUID = UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb")
        val WRITE_UUID: UUID = UUID.fromString("0000fff7-0000-1000-8000-00805f9b34fb")
        val NOTIFY_UUID: UUID = UUID.fromString("0000fff8-0000-1000-8000-00805f9b34fb")
        val CCCD_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
