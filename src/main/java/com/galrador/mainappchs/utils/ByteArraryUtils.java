package com.galrador.mainappchs.utils;

/**
 * Numbers to and from the little-endian bytes of the device protocol: the values of the device
 * parameters (uint8 ... float) and the 4-byte fields of the MX200 and battery kit settings.
 */
public class ByteArraryUtils {

    /**
     * value as 4 bytes, low byte first: 1 gives {1, 0, 0, 0}, -1 gives four 0xFF.
     */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * The same 4 bytes as intToBytes; the battery kit capacity setting calls it under this name.
     */
    public static byte[] intToBytes2(int value) {
        return intToBytes(value);
    }

    public static int bytes2Uint8(byte[] bytes) {
        return bytes[0] & 0xFF;
    }

    public static int bytes2Uint16(byte[] bytes) {
        return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8);
    }

    /**
     * Four bytes, low byte first; values from 2^31 up come out negative, as Java has no unsigned
     * int.
     */
    public static int bytes2Uint32(byte[] bytes) {
        return bytesToInt(bytes, 0);
    }

    public static short getShort(byte[] bytes, int index) {
        return (short) ((bytes[index] & 0xFF) | ((bytes[index + 1] & 0xFF) << 8));
    }

    public static int bytesToInt(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) | ((bytes[offset + 1] & 0xFF) << 8)
                | ((bytes[offset + 2] & 0xFF) << 16) | ((bytes[offset + 3] & 0xFF) << 24);
    }

    /**
     * An IEEE 754 float from its 4 bytes, low byte first.
     */
    public static float getFloat(byte[] bytes) {
        return Float.intBitsToFloat(bytesToInt(bytes, 0));
    }
}
