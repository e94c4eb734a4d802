/*
 * The smart plugs of a system.
 */
package com.galrador.common.bean;

import java.util.List;

public class SystemEnergyPlugListBean {
    private List<Object> plugList;

    public List<Object> getPlugList() {
        return plugList;
    }

    public void setPlugList(List<Object> plugList) {
        this.plugList = plugList;
    }
}
