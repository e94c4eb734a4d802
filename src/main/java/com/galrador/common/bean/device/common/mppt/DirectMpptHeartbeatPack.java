/*
 * The MPPT (solar and car input) board's heartbeat of a storage device on a direct link.
 * Little-endian fields: [0..3] delay_off_sec.
 */
package com.galrador.common.bean.device.common.mppt;

import java.util.Arrays;

public class DirectMpptHeartbeatPack {
    public static final int LENGTH = 4;

    protected final byte[] raw;

    public DirectMpptHeartbeatPack(byte[] raw) {
        this.raw = raw == null ? new byte[0] : raw;
    }

    public byte[] getDelay_off_sec() {
        return raw.length < 4 ? new byte[4] : Arrays.copyOfRange(raw, 0, 4);
    }
}
