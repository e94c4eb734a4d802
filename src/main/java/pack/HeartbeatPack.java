/*
 * The PD heartbeat of a storage device on a direct link: [0..1] screen-off seconds, [2..3] unit
 * standby minutes, [4] beep mode (little-endian). The PD devices' longer heartbeats (PdPack,
 * PdPackV2) carry more after these; a field past the end of what the device sent reads 0.
 */
package pack;

import java.util.Arrays;

public class HeartbeatPack {
    protected final byte[] raw;

    public HeartbeatPack(byte[] raw) {
        this.raw = raw == null ? new byte[0] : raw;
    }

    protected byte[] bytes(int from, int length) {
        return raw.length < from + length ? new byte[length] : Arrays.copyOfRange(raw, from, from + length);
    }

    public byte[] getLcdOffSec() {
        return bytes(0, 2);
    }

    public byte[] getStandbyMin() {
        return bytes(2, 2);
    }

    public byte getBeepMode() {
        return bytes(4, 1)[0];
    }
}
