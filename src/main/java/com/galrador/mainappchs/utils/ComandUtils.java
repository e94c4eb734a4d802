package com.galrador.mainappchs.utils;

import java.util.Arrays;
import java.util.Map;

/**
 * Builds the command frames the app sends to the device (over TCP or BLE), and the byte helpers
 * the command code shares. ParseCommandUtils reads the same frame format back:
 * <pre>
 * [0]      0xAA start of frame
 * [1]      0x02 protocol version
 * [2..3]   payload length, low byte first
 * [4]      CRC-8 of bytes 0..3
 * [5]      0x0F flags; bits 5..6 tell the encryption, 0 = plain
 * [6..9]   0xFF 0xFF 0x00 0x00 sequence (the key of an encrypted payload)
 * [10..11] 0x00 0x00
 * [12]     source address (0x20 = the app; a module address in the device's replies)
 * [13]     destination address (the module: 0x02 PD, 0x03 BMS M, 0x04 INV, 0x05 MPPT, 0x06 BMS S)
 * [14]     command set
 * [15]     command id
 * [16..]   payload
 * last 2   CRC-16 of everything before it, low byte first
 * </pre>
 * The command maps of DeviceConstants give the destination under "key" and the command id under
 * "value". For example the serial number request (set 0x01, PD, command 0x41, no payload) is
 * AA020000B50FFFFF0000000020020141195F.
 */
public class ComandUtils {
    private static final int HEAD_LENGTH = 16;
    private static final byte FRAME_START = (byte) 0xAA;
    private static final byte VERSION = 0x02;
    private static final byte FLAGS = 0x0F;
    private static final byte APP_ADDRESS = 0x20;

    /**
     * A frame to the module in commandMap ("key"), command "value" of command set cmdSet, carrying
     * data as its payload.
     */
    public static byte[] encode(byte[] data, int cmdSet, Map commandMap) {
        return encode(data, ((Byte) commandMap.get("key")) & 0xFF, cmdSet, ((Byte) commandMap.get("value")) & 0xFF);
    }

    /**
     * A frame to the module at address dst, command cmdId of command set cmdSet, carrying data.
     */
    public static byte[] encode(byte[] data, int dst, int cmdSet, int cmdId) {
        byte[] frame = new byte[HEAD_LENGTH + data.length + 2];
        frame[0] = FRAME_START;
        frame[1] = VERSION;
        frame[2] = (byte) (data.length & 0xFF);
        frame[3] = (byte) ((data.length >> 8) & 0xFF);
        frame[4] = CrcUtils.calcCrc8(Arrays.copyOfRange(frame, 0, 4));
        frame[5] = FLAGS;
        frame[6] = (byte) 0xFF;
        frame[7] = (byte) 0xFF;
        frame[12] = APP_ADDRESS;
        frame[13] = (byte) dst;
        frame[14] = (byte) cmdSet;
        frame[15] = (byte) cmdId;
        System.arraycopy(data, 0, frame, HEAD_LENGTH, data.length);
        byte[] crc = getCrc16(Arrays.copyOfRange(frame, 0, HEAD_LENGTH + data.length));
        frame[frame.length - 2] = crc[0];
        frame[frame.length - 1] = crc[1];
        return frame;
    }

    /**
     * A request without payload (the status and parameter polls, the log request).
     */
    public static byte[] encodenodata(int cmdSet, Map commandMap) {
        return encode(new byte[0], cmdSet, commandMap);
    }

    /**
     * The same frame without payload, as the serial number request and the restore command send
     * it.
     */
    public static byte[] encodenodata_sn(int cmdSet, Map commandMap) {
        return encodenodata(cmdSet, commandMap);
    }

    /**
     * The same frame without payload, as the BLE test screen sends it.
     */
    public static byte[] encodeDeomonodata_sn(int cmdSet, Map commandMap) {
        return encodenodata(cmdSet, commandMap);
    }

    /**
     * CRC-16 (polynomial 0x8005, reflected, initial value 0) of data, low byte first.
     */
    public static byte[] getCrc16(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return new byte[]{(byte) (crc & 0xFF), (byte) ((crc >> 8) & 0xFF)};
    }

    /**
     * a followed by b.
     */
    public static byte[] addBytes(byte[] a, byte[] b) {
        byte[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /**
     * The low 16 bits of value, low byte first: 300 gives {0x2C, 0x01}.
     */
    public static byte[] intTo2Bytes(int value) {
        return new byte[]{(byte) (value & 0xFF), (byte) ((value >> 8) & 0xFF)};
    }

    /**
     * Four bytes, low byte first, as an int.
     */
    public static int bytes4ArrraystoInt(byte[] bytes) {
        return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
    }

    /**
     * Upper-case hex, two digits a byte, no separators ("" for null).
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
        }
        return sb.toString();
    }

    /**
     * The bytes of a hex string such as "AA02", upper or lower case.
     */
    public static byte[] parseHexStr2Byte(String hexStr) {
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hexStr.substring(2 * i, 2 * i + 2), 16);
        }
        return result;
    }
}
