/*
 * The PD board's heartbeat of the newer (Delta) storage devices on a direct link. Little-endian
 * fields: [0] screen brightness, [1..2] device standby minutes, [3..4] screen-off seconds, [5] AC
 * auto-out config, [6] watt-hour configured, [7] beep mode (0 beeps), [8..11] system version,
 * [12] backup SOC.
 */
package com.galrador.common.bean.device.pd;

import java.util.Arrays;

public class DirectPdDeltaHeartbeatPack {
    public static final int LENGTH = 13;

    protected final byte[] raw;

    public DirectPdDeltaHeartbeatPack(byte[] raw) {
        this.raw = raw == null ? new byte[0] : raw;
    }

    protected byte[] bytes(int from, int length) {
        return raw.length < from + length ? new byte[length] : Arrays.copyOfRange(raw, from, from + length);
    }

    public byte[] getLcdBrightness() {
        return bytes(0, 1);
    }

    public byte[] getStandbyMin() {
        return bytes(1, 2);
    }

    public byte[] getLcdOffSec() {
        return bytes(3, 2);
    }

    public byte[] getAcAutoConfig() {
        return bytes(5, 1);
    }

    public byte[] getWatthIsConfig() {
        return bytes(6, 1);
    }

    public byte[] getBeepMode() {
        return bytes(7, 1);
    }

    public byte[] getSysVer() {
        return bytes(8, 4);
    }

    public byte[] getBackupSoc() {
        return bytes(12, 1);
    }
}
