/*
 * The energy meters of a system.
 */
package com.galrador.common.bean;

import java.util.List;

public class SystemEnergyMeterListBean {
    /**
     * This is null until setMeterList is called. The getter returns that same list object, so
     * changes made through it show here.
     */
    private List<SystemEnergyMeter> meterList;

    public List<SystemEnergyMeter> getMeterList() {
        return meterList;
    }

    public void setMeterList(List<SystemEnergyMeter> meterList) {
        this.meterList = meterList;
    }
}
