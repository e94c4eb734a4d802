/*
 * The MPPT (charger) board's status pack of a storage device reached over Bluetooth (source 5,
 * command set 0x20, id 2). Little-endian fields: [0..1] DC (car) charge current in mA, [2] DC
 * charge type (0 auto, 1 MPPT, 2 car). Newer firmware sends the longer MpptExtPack.
 */
package ble;

import java.util.Arrays;

public class MpptPack {
    public static final int LENGTH = 3;

    protected final byte[] raw;

    public MpptPack(byte[] raw) {
        this.raw = raw == null ? new byte[0] : raw;
    }

    public static MpptPack parse(byte[] payload) {
        if (payload != null && payload.length >= MpptExtPack.LENGTH) {
            return new MpptExtPack(payload);
        }
        return new MpptPack(payload);
    }

    protected byte[] bytes(int from, int length) {
        if (raw.length < from + length) {
            return new byte[length];
        }
        return Arrays.copyOfRange(raw, from, from + length);
    }

    protected byte at(int index) {
        return index < raw.length ? raw[index] : 0;
    }

    public byte[] getDcChgCurrent() {
        return bytes(0, 2);
    }

    public byte getChgType() {
        return at(2);
    }
}
