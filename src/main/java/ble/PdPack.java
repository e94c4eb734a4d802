/*
 * The PD (power distribution) board's status pack of a storage device reached over Bluetooth,
 * as the device reports it (source 2, command set 0x20, id 2). Little-endian fields:
 * [0..1] screen-off seconds, [2..3] unit standby minutes, [4] beep state. The longer packs of
 * newer firmware (PdExtPack, PdExtPackV2) carry more fields after these.
 */
package ble;

import java.util.Arrays;

public class PdPack {
    public static final int LENGTH = 5;

    protected final byte[] raw;

    public PdPack(byte[] raw) {
        this.raw = raw == null ? new byte[0] : raw;
    }

    /** The pack for a payload: the extended layouts are told apart by their length. */
    public static PdPack parse(byte[] payload) {
        if (payload != null && payload.length >= PdExtPack.LENGTH) {
            return new PdExtPack(payload);
        }
        if (payload != null && payload.length >= PdExtPackV2.LENGTH) {
            return new PdExtPackV2(payload);
        }
        return new PdPack(payload);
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

    public byte[] getLcdOffSec() {
        return bytes(0, 2);
    }

    public byte[] getStandbyMin() {
        return bytes(2, 2);
    }

    public byte getBeepState() {
        return at(4);
    }
}
