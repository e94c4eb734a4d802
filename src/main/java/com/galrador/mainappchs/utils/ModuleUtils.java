package com.galrador.mainappchs.utils;

import com.galrador.mainappchs.global.DeviceConstants;

/**
 * The name of a device module from its address in the frames, as the device parameters screen
 * lists it; the names are those of the cloud status (pd, bms_m, inv, mppt, bms_s).
 */
public class ModuleUtils {

    public static String getModuleName(int moduleNum) {
        switch (moduleNum) {
            case DeviceConstants.ADDR_PD:
                return "pd";
            case DeviceConstants.ADDR_BMS_M:
                return "bms_m";
            case DeviceConstants.ADDR_INV:
                return "inv";
            case DeviceConstants.ADDR_MPPT:
                return "mppt";
            case DeviceConstants.ADDR_BMS_S:
                return "bms_s";
            default:
                return String.valueOf(moduleNum);
        }
    }
}
