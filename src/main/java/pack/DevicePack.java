/*
 * The device-level status pack that a storage device on a direct link reports (its model's own
 * layout: Mr330Pack, PowerPack). Every layout starts with [0] DC charge mode and [1..2] DC charge
 * current (mA, little-endian); a field past the end of what the device sent reads 0.
 */
package pack;

import java.util.Arrays;

public class DevicePack {
    protected final byte[] raw;

    public DevicePack(byte[] raw) {
        this.raw = raw == null ? new byte[0] : raw;
    }

    protected byte[] bytes(int from, int length) {
        return raw.length < from + length ? new byte[length] : Arrays.copyOfRange(raw, from, from + length);
    }

    protected byte at(int index) {
        return index < raw.length ? raw[index] : 0;
    }

    public byte getDcChargeMode() {
        return at(0);
    }

    public byte[] getDcChargeCurrent() {
        return bytes(1, 2);
    }
}
