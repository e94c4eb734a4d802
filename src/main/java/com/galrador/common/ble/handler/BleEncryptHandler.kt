/*
 * Device-ready step for devices whose payloads use a session key (encryptType 7): app and device
 * exchange EC P-256 public keys, both derive the ECDH secret, and the protocol takes the MD5 of the
 * secret as key and the IV derived from it. Other devices pass. A failed exchange stops the device
 * with ENCRYPT_FAILED.
 */
package com.galrador.common.ble.handler

import blecipher.CipherHelper
import bleevent.EventHandler
import bleready.DeviceReadyListener
import blesession.EncryptProtocol
import bletask.BleCallback
import com.galrador.base.utils.LogUtils
import com.galrador.corebiz.bluetooth.BleErrorCode
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.spec.ECGenParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.KeyAgreement

class BleEncryptHandler : EventHandler {

    override fun onDeviceReady(bean: BleDeviceItemBean, next: DeviceReadyListener) {
        val protocol = EFBleManager.getProtocolByMac(bean.bleAddress) as? EncryptProtocol
        if (bean.encryptType != SESSION_KEY || protocol == null) {
            next.onHandleResult(0)
            return
        }
        val keyPair = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val command = SecurityCommands.command(SecurityCommands.CMD_KEY_EXCHANGE, keyPair.public.encoded)
        EFBleManager.sendCommand(bean.bleAddress, BleCallback(command, { code, reply ->
            val secret = if (code == BleCallback.CODE_SUCCESS && reply != null) {
                try {
                    val devicePublic = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(reply.payload))
                    KeyAgreement.getInstance("ECDH").run {
                        init(keyPair.private)
                        doPhase(devicePublic, true)
                        generateSecret()
                    }
                } catch (e: Exception) {
                    LogUtils.warn(TAG, "key exchange with ${bean.bleAddress} failed: $e")
                    null
                }
            } else {
                null
            }
            if (secret == null) {
                next.onHandleResult(BleErrorCode.ENCRYPT_FAILED)
            } else {
                protocol.setKeys(listOf(CipherHelper.md5(secret), CipherHelper.deriveIv(secret)))
                next.onHandleResult(0)
            }
        }, 1, TIMEOUT))
    }

    companion object {
        private const val TAG = "BleEncryptHandler"
        private const val SESSION_KEY = 7
        private const val TIMEOUT = 5000L
    }
}
