/*
 * PD status pack of firmware with the AC auto settings: PdPack's fields, then [5] watch configured,
 * [6] backup power SOC, [7..8] AC auto-out config (switch, minimum SOC) and [9..10] auto-AC config
 * (switch, minimum SOC).
 */
package ble;

public class PdExtPack extends PdPack {
    public static final int LENGTH = 11;

    public PdExtPack(byte[] raw) {
        super(raw);
    }

    public byte getWatchIsConfig() {
        return at(5);
    }

    public byte getBpPowerSoc() {
        return at(6);
    }

    public byte[] getAcAutoOutConfig() {
        return bytes(7, 2);
    }

    public byte[] getAutoAcConfig() {
        return bytes(9, 2);
    }
}
