/*
 * The ciphers and checksums of the device protocol: AES-128/CBC/PKCS5 for encrypted payloads,
 * the 16-byte IV derived from a seed (byte i is the CRC-8 of the seed followed by i), MD5 for
 * keys, CRC-8 (poly 0x07) and CRC-16/CCITT-FALSE (poly 0x1021, init 0xFFFF) for frames.
 */
package blecipher

import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CipherHelper {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    @JvmStatic
    fun deriveIv(seed: ByteArray): ByteArray = ByteArray(16) { i -> crc8(seed + i.toByte()).toByte() }

    @JvmStatic
    fun md5(data: ByteArray): ByteArray = MessageDigest.getInstance("MD5").digest(data)

    @JvmStatic
    fun encrypt(data: ByteArray, key: ByteArray, iv: ByteArray): ByteArray = aes(Cipher.ENCRYPT_MODE, data, key, iv)

    /** Throws a GeneralSecurityException when the data was not encrypted with this key and IV. */
    @JvmStatic
    fun decrypt(data: ByteArray, key: ByteArray, iv: ByteArray): ByteArray = aes(Cipher.DECRYPT_MODE, data, key, iv)

    private fun aes(mode: Int, data: ByteArray, key: ByteArray, iv: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(mode, SecretKeySpec(key, 0, 16, "AES"), IvParameterSpec(iv, 0, 16))
        return cipher.doFinal(data)
    }

    @JvmStatic
    fun crc8(data: ByteArray): Int {
        var crc = 0
        for (b in data) {
            crc = crc xor (b.toInt() and 0xFF)
            repeat(8) {
                crc = if (crc and 0x80 != 0) ((crc shl 1) xor 0x07) and 0xFF else (crc shl 1) and 0xFF
            }
        }
        return crc
    }

    @JvmStatic
    fun crc16(data: ByteArray, offset: Int = 0, length: Int = data.size - offset): Int {
        var crc = 0xFFFF
        for (i in offset until offset + length) {
            crc = crc xor ((data[i].toInt() and 0xFF) shl 8)
            repeat(8) {
                crc = if (crc and 0x8000 != 0) ((crc shl 1) xor 0x1021) and 0xFFFF else (crc shl 1) and 0xFFFF
            }
        }
        return crc
    }
}
