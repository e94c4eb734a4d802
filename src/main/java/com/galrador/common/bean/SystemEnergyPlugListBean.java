/*
 * The smart plugs of a system.
 */
package com.galrador.common.bean;

import java.util.List;

public class SystemEnergyPlugListBean {
    /**
     * This is null until setPlugList is called. The getter returns that same list object, so
     * changes made through it show here.
     */
    private List<SystemEnergyPlug> plugList;

    public List<SystemEnergyPlug> getPlugList() {
        return plugList;
    }

    public void setPlugList(List<SystemEnergyPlug> plugList) {
        this.plugList = plugList;
    }
}
