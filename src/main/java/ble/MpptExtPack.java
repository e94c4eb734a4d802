/*
 * MPPT status pack of firmware that also runs the AC output: MpptPack's fields, then [3..4] car
 * output standby minutes, [5] AC output frequency code (1 = 50 Hz, 2 = 60 Hz), [6] X-Boost,
 * [7..8] AC charge watts, [9..10] AC standby minutes, [11] AC output on, [12] beep state.
 */
package ble;

public class MpptExtPack extends MpptPack {
    public static final int LENGTH = 13;

    public MpptExtPack(byte[] raw) {
        super(raw);
    }

    public byte[] getCarStandbyMin() {
        return bytes(3, 2);
    }

    public byte[] getAcOutFreq() {
        return bytes(5, 1);
    }

    public byte getAcXboost() {
        return at(6);
    }

    public byte[] getChgWatts() {
        return bytes(7, 2);
    }

    public byte[] getAcStandbyMins() {
        return bytes(9, 2);
    }

    public byte getAcEnabled() {
        return at(11);
    }

    public byte getBeepState() {
        return at(12);
    }
}
