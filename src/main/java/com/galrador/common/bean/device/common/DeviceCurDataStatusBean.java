/*
 * The boards of a device's current state as the device reports them: a generator's oil engine
 * (oil) and the battery packs' management boards (bms_s, bms_0, bms_m, bms_1, bms_2), and the
 * parts every board shares: whether it is running its boot loader (an update in progress).
 * DeviceCurBean.Status adds the storage devices' PD, inverter, EMS and MPPT boards.
 */
package com.galrador.common.bean.device.common;

import com.galrador.common.bean.device.oil.OilBean;

import java.io.Serializable;

public class DeviceCurDataStatusBean implements Serializable {
    public OilBean oil;
    public Module bms_s;
    public Module bms_0;
    public Module bms_m;
    public Module bms_1;
    public Module bms_2;

    /** A board of the device. */
    public static class Module implements Serializable {
        public boolean inLoader;

        public boolean isInLoader() {
            return inLoader;
        }
    }

    public Module getPd() {
        return null;
    }

    public Module getInv() {
        return null;
    }

    public Module getEms() {
        return null;
    }

    public Module getMppt() {
        return null;
    }

    public OilBean getOil() {
        return oil;
    }

    public void setOil(OilBean oil) {
        this.oil = oil;
    }

    public Module getBms_s() {
        return bms_s;
    }

    public Module getBms_0() {
        return bms_0;
    }

    public Module getBms_m() {
        return bms_m;
    }

    public Module getBms_1() {
        return bms_1;
    }

    public Module getBms_2() {
        return bms_2;
    }
}
