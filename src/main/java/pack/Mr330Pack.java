/*
 * The MR330-family device pack: DevicePack's [0] DC charge mode and [1..2] DC charge current, then [3] beep state,
 * [4..5] slow charge watts, [6..7] screen standby minutes, [8..9] DC standby minutes,
 * [10..11] unit standby minutes, [12..13] AC standby minutes, [14] X-Boost, [15] AC output
 * frequency code, [16] AC output enabled (little-endian).
 */
package pack;

public class Mr330Pack extends DevicePack {
    public static final int LENGTH = 17;

    public Mr330Pack(byte[] raw) {
        super(raw);
    }

    public byte getBeepState() {
        return at(3);
    }

    public byte[] getSlowChgWatts() {
        return bytes(4, 2);
    }

    public byte[] getScreenStandbyMin() {
        return bytes(6, 2);
    }

    public byte[] getDcStandbyMin() {
        return bytes(8, 2);
    }

    public byte[] getPowerStandbyMin() {
        return bytes(10, 2);
    }

    public byte[] getAcStandbyMin() {
        return bytes(12, 2);
    }

    public byte getXboost() {
        return at(14);
    }

    public byte[] getAcOutFreq() {
        return bytes(15, 1);
    }

    public byte getAcEnabled() {
        return at(16);
    }
}
