/*
 * Reads the status packets a storage device sends over Bluetooth into BleDataManager: the PD
 * board's status (source 2) and the MPPT board's status (source 5), each by its layout.
 */
package devicestatus;

import ble.BleDataManager;
import ble.MpptPack;
import ble.PdPack;

public final class StatusParser {
    private StatusParser() {
    }

    public static void parseMainStatus(byte[] payload) {
        BleDataManager.getInstance().setPdPack(PdPack.parse(payload));
    }

    public static void parseSubStatus(byte[] payload) {
        BleDataManager.getInstance().setMpptPack(MpptPack.parse(payload));
    }
}
