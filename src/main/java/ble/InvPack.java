/*
 * The inverter board's status pack (source 4): [0..1] AC standby minutes. Until the device sends
 * one it is empty and reads 0.
 */
package ble;

import java.util.Arrays;

public class InvPack {
    private final byte[] raw;

    public InvPack(byte[] raw) {
        this.raw = raw == null ? new byte[0] : raw;
    }

    public byte[] getStandby_mins() {
        return raw.length < 2 ? new byte[2] : Arrays.copyOfRange(raw, 0, 2);
    }
}
