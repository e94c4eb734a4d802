/*
 * One page of a system's home appliances.
 */
package com.galrador.common.bean;

import java.util.List;

public class HomeAppliancesBean {
    /**
     * Nothing here ties total to the size of list: the two are set separately, and list stays null
     * until setList is called.
     */
    private int total;
    private List<Object> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }
}
