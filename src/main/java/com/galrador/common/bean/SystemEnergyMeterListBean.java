/*
 * The energy meters of a system.
 */
package com.galrador.common.bean;

import java.util.List;

public class SystemEnergyMeterListBean {
    private List<Object> meterList;

    public List<Object> getMeterList() {
        return meterList;
    }

    public void setMeterList(List<Object> meterList) {
        this.meterList = meterList;
    }
}
