/*
 * PD status pack of firmware that knows the smart-plug watch and the backup power level:
 * PdPack's fields, then [5] watch configured (1) and [6] backup power SOC.
 */
package ble;

public class PdExtPackV2 extends PdPack {
    public static final int LENGTH = 7;

    public PdExtPackV2(byte[] raw) {
        super(raw);
    }

    public byte getWatchIsConfig() {
        return at(5);
    }

    public byte getBpPowerSoc() {
        return at(6);
    }
}
