/*
 * The battery management (EMS) heartbeat of a storage device on a direct link (its own Wi-Fi, or
 * Bluetooth), one byte per field: [0] maximum charge SOC, [1] minimum discharge SOC, [2] SOC at
 * which an attached generator starts, [3] SOC at which it stops, [4] BMS model.
 */
package com.galrador.common.bean.device.common.ems;

public class DirectEmsHeartbeatPack {
    public static final int LENGTH = 5;

    protected final byte[] raw;

    public DirectEmsHeartbeatPack(byte[] raw) {
        this.raw = raw == null ? new byte[0] : raw;
    }

    protected byte at(int index) {
        return index < raw.length ? raw[index] : 0;
    }

    public byte getMax_charge_soc() {
        return at(0);
    }

    public byte getMin_dsg_soc() {
        return at(1);
    }

    public byte getOpen_oil_eb_soc() {
        return at(2);
    }

    public byte getClose_oil_eb_soc() {
        return at(3);
    }

    public byte getBms_model() {
        return at(4);
    }
}
