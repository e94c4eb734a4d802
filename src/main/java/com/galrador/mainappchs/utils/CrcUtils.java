package com.galrador.mainappchs.utils;

/**
 * The CRC-8 that guards the first four bytes (start, version, length) of a device frame.
 */
public class CrcUtils {

    /**
     * CRC-8, polynomial 0x07, initial value 0: {AA 02 00 00} gives 0xB5.
     */
    public static byte calcCrc8(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return (byte) crc;
    }
}
