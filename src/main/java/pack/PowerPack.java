/*
 * The device pack of models with two car inputs: DevicePack's [0] DC charge mode and [1..2] DC charge current, then
 * [3..6] second car input charge current (mA) and [7..8] car standby minutes (little-endian).
 */
package pack;

public class PowerPack extends DevicePack {
    public static final int LENGTH = 9;

    public PowerPack(byte[] raw) {
        super(raw);
    }

    public byte[] getCarChargeBytes() {
        return bytes(3, 4);
    }

    public byte[] getCarStandbyMin() {
        return bytes(7, 2);
    }
}
