/*
 * A generator's oil-engine heartbeat on the direct link (its own Wi-Fi), as the device sends it:
 * [0] motor state, [1] DC state, [2] AC state, [3] system mode (1 on), [4-5] total power, [6-7]
 * the most power it can give, [8-9] AC power, [10-11] DC power (watts), [12] fuel level (percent),
 * [13-14] remaining run time (minutes), [15-18] engine hours (minutes), [19-20] error code; the
 * multi-byte fields little-endian.
 */
package com.galrador.common.bean.device.oil;

import java.util.Arrays;

public class DirectOilHeartbeatPack {
    public static final int LENGTH = 21;

    private final byte[] raw;

    public DirectOilHeartbeatPack(byte[] raw) {
        this.raw = Arrays.copyOf(raw == null ? new byte[0] : raw, LENGTH);
    }

    private byte[] range(int from, int length) {
        return Arrays.copyOfRange(raw, from, from + length);
    }

    public byte getMotorState() {
        return raw[0];
    }

    public byte getDcState() {
        return raw[1];
    }

    public byte getAcState() {
        return raw[2];
    }

    public byte getSysMode() {
        return raw[3];
    }

    public byte[] getTotalPower() {
        return range(4, 2);
    }

    public byte[] getOil_max_out_power() {
        return range(6, 2);
    }

    public byte[] getAcPower() {
        return range(8, 2);
    }

    public byte[] getDcPower() {
        return range(10, 2);
    }

    public byte getOilVal() {
        return raw[12];
    }

    public byte[] getRemainTime() {
        return range(13, 2);
    }

    public byte[] getMotorUseTime() {
        return range(15, 4);
    }

    public byte[] getErrCode() {
        return range(19, 2);
    }
}
