/*
 * The PD heartbeat of PD devices: HeartbeatPack's fields, then [5] watch (smart plug) configured,
 * [6] backup power SOC and [7..8] AC auto-on (switch, minimum SOC).
 */
package pack;

public class PdPack extends HeartbeatPack {
    public static final int LENGTH = 9;

    public PdPack(byte[] raw) {
        super(raw);
    }

    public byte getWatchIsConfig() {
        return bytes(5, 1)[0];
    }

    public byte getPowerSocValue() {
        return bytes(6, 1)[0];
    }

    public byte[] getAutoOnBytes() {
        return bytes(7, 2);
    }
}
