/*
 * The device-ready steps IotApplication registers, against stand-in BLE devices that play the
 * device's side: a session key agreed by EC key exchange before a command goes out encrypted with
 * it; a device that refuses the signed-in user is reported disconnected with AUTH_FAILED; a device
 * that accepts the user is ready and leaves its auth record where the bind request reads it.
 */
package com.galrador.common.ble.handler

import android.app.Application
import android.bluetooth.BluetoothDevice
import androidx.test.core.app.ApplicationProvider
import blecallback.BleConnectCallback
import blecipher.CipherHelper
import blecommand.CommandPacket
import blelistener.BleDeviceCallback
import bletask.BleCallback
import com.galrador.base.utils.SpUtils
import com.galrador.common.utils.UserInfoStore
import com.galrador.corebiz.bluetooth.BleErrorCode
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean
import com.galrador.corebiz.bluetooth.protocol.BleCommand
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.ble.StandInBleDevice
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.spec.ECGenParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.KeyAgreement

@RunWith(RobolectricTestRunner::class)
class BleReadyHandlersTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * One object serves as both the connect callback and the device callback. It keeps connect
     * outcomes apart from disconnect reasons.
     */
    private class Outcome : BleConnectCallback, BleDeviceCallback {
        val results = CopyOnWriteArrayList<Any>()
        val disconnectReasons = CopyOnWriteArrayList<Int>()

        override fun onSuccess(device: BluetoothDevice) {
            results.add("ok")
        }

        override fun onFailed(device: BluetoothDevice?, status: Int, msg: String) {
            results.add(status)
        }

        override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
            disconnectReasons.add(reason)
        }
    }

    @Before
    fun setUp() {
        StandInBleDevice.freshCore()
        StandInBleDevice.prepareHost(app)
        SpUtils.init(app)
        EFBleManager.init(app)
        // The three ready handlers are registered after init and in this order on each fresh core.
        EFBleManager.registerHandler(BleEncryptHandler())
        EFBleManager.registerHandler(BleAuthHandler())
        EFBleManager.registerHandler(BleAuthMachineHandler())
    }

    @After
    fun tearDown() {
        StandInBleDevice.freshCore()
        // The user id is cleared so that a later test does not start signed in as 42.
        UserInfoStore.setUserIdString(null)
    }

    private fun connect(device: StandInBleDevice, sn: String, encryptType: Int): Outcome {
        val outcome = Outcome()
        // The device callback is added before connecting, so a disconnect raised during the ready
        // steps is captured.
        EFBleManager.addCallback(device.mac, outcome)
        EFBleManager.connectWithProtocol(BleDeviceItemBean(sn, device.mac, encryptType), EcoProtocol(), outcome, 0, 10_000, false)
        // Every connect in these tests waits for its outcome before returning.
        assertTrue(StandInBleDevice.runUntil { outcome.results.isNotEmpty() })
        return outcome
    }

    /** The device's side of the auth commands: it is bound to boundUser and has this auth record. */
    private fun authAnswer(boundUser: String, command: CommandPacket): ByteArray? = when (command.cmdId) {
        SecurityCommands.CMD_AUTH -> byteArrayOf(if (String(command.payload) == boundUser) 0 else 1)
        SecurityCommands.CMD_AUTH_RECORD -> ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN).apply {
            put(5); put("RC123".toByteArray()); put(6); put("DIGEST".toByteArray()); putLong(1700000000000L)
        }.let { it.array().copyOf(it.position()) }
        else -> command.payload.reversedArray()
    }

    @Test
    fun sessionKeyIsAgreedBeforeCommands() {
        val device = StandInBleDevice("AA:BB:CC:DD:EE:11", "ECO_HOME").install()
        // The codec uses encryptType 7, the same value passed to connect below.
        val codec = EcoProtocol().apply { encryptType = 7 }
        // The device's key pair is a P-256 EC pair, whose X.509-encoded public key goes in the
        // exchange reply.
        val deviceKeys = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        device.answer = { written ->
            codec.decode(written).firstNotNullOfOrNull { command ->
                if (command.cmdId == SecurityCommands.CMD_KEY_EXCHANGE) {
                    // Reply in the clear, then use the agreed key from now on.
                    val reply = StandInBleDevice.replyFrame(codec, command, deviceKeys.public.encoded)
                    val secret = KeyAgreement.getInstance("ECDH").run {
                        init(deviceKeys.private)
                        // The command payload is read as the app's X.509-encoded EC public key.
                        doPhase(KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(command.payload)), true)
                        generateSecret()
                    }
                    // Both sides now hold the MD5 of the shared secret as key and an IV derived
                    // from it.
                    codec.setKeys(listOf(CipherHelper.md5(secret), CipherHelper.deriveIv(secret)))
                    reply
                } else {
                    StandInBleDevice.replyFrame(codec, command, command.payload.reversedArray())
                }
            }
        }

        assertEquals(listOf<Any>("ok"), connect(device, "SN-SESSION", 7).results)

        val replies = CopyOnWriteArrayList<CommandPacket?>()
        // The device reverses the payload, so 5, 6, 7 should come back as 7, 6, 5 once it has been
        // decrypted and then re-encrypted.
        EFBleManager.sendCommand(device.mac, BleCallback(BleCommand(0x20, 0x35, 0x35, 0x0c, byteArrayOf(5, 6, 7)), { _, packet -> replies.add(packet) }))
        assertTrue(StandInBleDevice.runUntil { replies.isNotEmpty() })
        assertArrayEquals(byteArrayOf(7, 6, 5), replies.single()!!.payload)
        // There are two writes in all: the key exchange, then this command.
        assertEquals(2, device.writes.size)
        // FLAG_ENCRYPTED is clear in byte 14 of the exchange frame and set in byte 14 of the
        // command frame.
        assertEquals(0, device.writes[0][14].toInt() and EcoProtocol.FLAG_ENCRYPTED)
        assertEquals(EcoProtocol.FLAG_ENCRYPTED, device.writes[1][14].toInt() and EcoProtocol.FLAG_ENCRYPTED)
    }

    @Test
    fun authRefusalDisconnectsAndAcceptedUserLeavesItsRecord() {
        UserInfoStore.setUserIdString("42")

        val otherUsers = StandInBleDevice("AA:BB:CC:DD:EE:12", "ECO_HOME").install()
        // This device is bound to user "7" while the signed-in user is "42", so CMD_AUTH answers
        // 1.
        otherUsers.answerFrames(EcoProtocol()) { authAnswer("7", it) }
        val refused = connect(otherUsers, "SN-OTHER", 0)
        // The refusal surfaces both as the connect result and as the first disconnect reason.
        assertEquals(listOf<Any>(BleErrorCode.AUTH_FAILED), refused.results)
        assertEquals(BleErrorCode.AUTH_FAILED, refused.disconnectReasons.first())
        assertTrue(StandInBleDevice.runUntil { !EFBleManager.isConnected(otherUsers.mac) })
        // The record key joins the user id and the serial number; after a refusal nothing is
        // stored under it.
        assertFalse(SpUtils.getInstance().getString("42__auth_machine_secret_SN-OTHER").isNotEmpty())

        val mine = StandInBleDevice("AA:BB:CC:DD:EE:13", "ECO_HOME").install()
        mine.answerFrames(EcoProtocol()) { authAnswer("42", it) }
        assertEquals(listOf<Any>("ok"), connect(mine, "SN-MINE", 0).results)
        // The stored record is JSON whose fields hold the values from the record in authAnswer.
        val record = JSONObject(SpUtils.getInstance().getString("42__auth_machine_secret_SN-MINE"))
        assertEquals("RC123", record.getString("randomCode"))
        assertEquals("DIGEST", record.getString("signatureDigest"))
        assertEquals(1700000000000L, record.getLong("timeStamp"))
    }
}
