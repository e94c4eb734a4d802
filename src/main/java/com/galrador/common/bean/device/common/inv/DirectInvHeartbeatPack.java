/*
 * The inverter heartbeat of a storage device on a direct link (its own Wi-Fi, or Bluetooth).
 * Little-endian fields: [0..1] AC standby minutes, [2..3] slow (AC) charge watts, [4] AC output
 * enabled, [5] X-Boost, [6] AC output frequency code (1 is 50 Hz, 2 is 60 Hz).
 */
package com.galrador.common.bean.device.common.inv;

import java.util.Arrays;

public class DirectInvHeartbeatPack {
    public static final int LENGTH = 7;

    protected final byte[] raw;

    public DirectInvHeartbeatPack(byte[] raw) {
        this.raw = raw == null ? new byte[0] : raw;
    }

    protected byte[] bytes(int from, int length) {
        return raw.length < from + length ? new byte[length] : Arrays.copyOfRange(raw, from, from + length);
    }

    public byte[] getStandby_mins() {
        return bytes(0, 2);
    }

    public byte[] getCfgSlowChgWatts() {
        return bytes(2, 2);
    }

    public byte getCfgAcEnabled() {
        return bytes(4, 1)[0];
    }

    public byte getCfgAcXboost() {
        return bytes(5, 1)[0];
    }

    public byte[] getCfgAcOutFreq() {
        return bytes(6, 1);
    }
}
