/*
 * The PD heartbeat of newer PD firmware: PdPack's layout, then [9..10] the AC auto-on state the
 * device is in (switch, minimum SOC).
 */
package pack;

public class PdPackV2 extends HeartbeatPack {
    public static final int LENGTH = 11;

    public PdPackV2(byte[] raw) {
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

    public byte[] getAutoOnStatus() {
        return bytes(9, 2);
    }
}
