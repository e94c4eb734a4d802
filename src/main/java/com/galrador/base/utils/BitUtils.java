/*
 * Bit and byte helpers for device protocol fields: unsigned conversion of raw values (toInt,
 * toUnsigned), single flag bits (getBit, getByteBit), little-endian byte arrays to int, and hex text
 * for logging ("0a1b", or "0A" for one byte).
 */
package com.galrador.base.utils;

import java.util.Locale;

public final class BitUtils {
    private BitUtils() {
    }

    /** A byte as its unsigned value, 0..255. */
    public static int toInt(byte value) {
        return value & 0xFF;
    }

    /** Any raw numeric field as an int; null counts as 0. */
    public static int toInt(Number value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Byte) {
            return value.byteValue() & 0xFF;
        }
        return value.intValue();
    }

    /** A little-endian array as an int (up to 4 bytes). */
    public static int toInt(byte[] bytes) {
        return bytesToInt(bytes);
    }

    public static int toUnsigned(byte value) {
        return value & 0xFF;
    }

    public static int toUnsigned(Number value) {
        return toInt(value);
    }

    /** Bit index (0 = lowest) of value, as 0 or 1. */
    public static int getBit(int value, int index) {
        return (value >> index) & 1;
    }

    public static int getBit(byte value, int index) {
        return getBit(value & 0xFF, index);
    }

    public static int getByteBit(byte value, int index) {
        return getBit(value & 0xFF, index);
    }

    /** Little-endian: {0x10, 0x27} gives 10000. Null or empty gives 0. */
    public static int bytesToInt(byte[] bytes) {
        if (bytes == null) {
            return 0;
        }
        int result = 0;
        for (int i = Math.min(bytes.length, 4) - 1; i >= 0; i--) {
            result = (result << 8) | (bytes[i] & 0xFF);
        }
        return result;
    }

    /** Two upper-case hex digits. */
    public static String byteToHex(byte value) {
        return String.format(Locale.US, "%02X", value & 0xFF);
    }

    /** Lower-case hex of every byte, no separators; "" for null. */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02x", b & 0xFF));
        }
        return sb.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        return toHexString(bytes);
    }

    public static String bytesToString(byte[] bytes) {
        return toHexString(bytes);
    }
}
