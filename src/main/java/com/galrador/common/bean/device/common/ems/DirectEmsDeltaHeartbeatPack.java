/*
 * EMS heartbeat of the newer (Delta) storage devices: the same fields as DirectEmsHeartbeatPack,
 * then [5] charge-limit switch.
 */
package com.galrador.common.bean.device.common.ems;

public class DirectEmsDeltaHeartbeatPack extends DirectEmsHeartbeatPack {
    public static final int LENGTH = 6;

    public DirectEmsDeltaHeartbeatPack(byte[] raw) {
        super(raw);
    }

    /** The pack for a payload: the longer layout is the Delta one. */
    public static DirectEmsHeartbeatPack parse(byte[] payload) {
        if (payload != null && payload.length >= LENGTH) {
            return new DirectEmsDeltaHeartbeatPack(payload);
        }
        return new DirectEmsHeartbeatPack(payload);
    }

    public byte getCharge_limit_switch() {
        return at(5);
    }
}
