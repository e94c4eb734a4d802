/*
 * Inverter heartbeat of the newer (Delta) storage devices: the same fields as
 * DirectInvHeartbeatPack, then [7] AC charge dip switch (2 is slow charging) and [8..11] the
 * configured AC output voltage in millivolts (little-endian).
 */
package com.galrador.common.bean.device.common.inv;

public class DirectInvDeltaHeartbeatPack extends DirectInvHeartbeatPack {
    public static final int LENGTH = 12;

    public DirectInvDeltaHeartbeatPack(byte[] raw) {
        super(raw);
    }

    public byte[] getAcDipSwitch() {
        return bytes(7, 1);
    }

    public byte[] getCfgAcOutVoltage() {
        return bytes(8, 4);
    }
}
