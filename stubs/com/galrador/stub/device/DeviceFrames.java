// Part of the stand-in power station (see StandInDevice): the frame format of the device link, as
// the app's ComandUtils writes it and its ParseCommandUtils reads it, kept here on the device's
// side. 16 header bytes (0xAA, version 2, payload length low byte first, CRC-8 of those four,
// flags, sequence, reserved, source, destination, command set, command id), the payload, then a
// CRC-16 of all of it, low byte first.
package com.galrador.stub.device;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DeviceFrames {
    public static final int APP = 0x20;
    static final int HEAD = 16;

    /** One frame taken off the link. */
    public static final class Frame {
        public final int src;
        public final int dst;
        public final int cmdSet;
        public final int cmd;
        public final byte[] payload;

        Frame(byte[] raw, int length) {
            src = raw[12] & 0xFF;
            dst = raw[13] & 0xFF;
            cmdSet = raw[14] & 0xFF;
            cmd = raw[15] & 0xFF;
            payload = Arrays.copyOfRange(raw, HEAD, HEAD + length);
        }

        @Override
        public String toString() {
            return String.format("src=%02X dst=%02X set=%02X cmd=%02X payload=%s", src, dst, cmdSet, cmd, hex(payload));
        }
    }

    private DeviceFrames() {
    }

    public static byte[] build(int src, int dst, int cmdSet, int cmd, byte[] payload) {
        byte[] frame = new byte[HEAD + payload.length + 2];
        frame[0] = (byte) 0xAA;
        frame[1] = 0x02;
        frame[2] = (byte) payload.length;
        frame[3] = (byte) (payload.length >> 8);
        frame[4] = (byte) crc8(frame, 4);
        frame[5] = 0x0F;
        frame[6] = (byte) 0xFF;
        frame[7] = (byte) 0xFF;
        frame[12] = (byte) src;
        frame[13] = (byte) dst;
        frame[14] = (byte) cmdSet;
        frame[15] = (byte) cmd;
        System.arraycopy(payload, 0, frame, HEAD, payload.length);
        int crc = crc16(frame, HEAD + payload.length);
        frame[frame.length - 2] = (byte) crc;
        frame[frame.length - 1] = (byte) (crc >> 8);
        return frame;
    }

    /**
     * Takes the complete frames off the front of buffer, keeping an incomplete one for later;
     * a start byte whose checks fail is dropped and counted in rejected[0].
     */
    static List<Frame> take(ByteArrayOutputStream buffer, int[] rejected) {
        List<Frame> frames = new ArrayList<>();
        byte[] b = buffer.toByteArray();
        int i = 0;
        while (i < b.length) {
            if (b[i] != (byte) 0xAA) {
                i++;
                continue;
            }
            if (b.length - i < 5) {
                break;
            }
            byte[] head = Arrays.copyOfRange(b, i, i + 4);
            if ((byte) crc8(head, 4) != b[i + 4]) {
                rejected[0]++;
                i++;
                continue;
            }
            int length = (b[i + 2] & 0xFF) | ((b[i + 3] & 0xFF) << 8);
            if (b.length - i < HEAD + length + 2) {
                break;
            }
            byte[] raw = Arrays.copyOfRange(b, i, i + HEAD + length + 2);
            int crc = crc16(raw, HEAD + length);
            if ((byte) crc != raw[HEAD + length] || (byte) (crc >> 8) != raw[HEAD + length + 1]) {
                rejected[0]++;
                i++;
                continue;
            }
            frames.add(new Frame(raw, length));
            i += raw.length;
        }
        buffer.reset();
        buffer.write(b, i, b.length - i);
        return frames;
    }

    /** CRC-8, polynomial 0x07, initial value 0, of the first n bytes. */
    static int crc8(byte[] data, int n) {
        int crc = 0;
        for (int k = 0; k < n; k++) {
            crc ^= data[k] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return crc;
    }

    /** CRC-16, polynomial 0x8005 reflected, initial value 0, of the first n bytes. */
    static int crc16(byte[] data, int n) {
        int crc = 0;
        for (int k = 0; k < n; k++) {
            crc ^= data[k] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
