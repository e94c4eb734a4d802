/*
 * The request body of a WN100 dashboard item.
 */
package com.galrador.common.bean.device.wn;

/**
 * Wraps the xType string with WnParams, which carries only the device SN, so unlike the device and
 * system dashboard bodies no period goes with it.
 */
public class WnDashboardWnRequestBean {
    private String xType;
    private WnParams params;

    public WnDashboardWnRequestBean(String xType, WnParams params) {
        this.xType = xType;
        this.params = params;
    }

    public String getXType() {
        return xType;
    }

    public void setXType(String xType) {
        this.xType = xType;
    }

    public WnParams getParams() {
        return params;
    }

    public void setParams(WnParams params) {
        this.params = params;
    }
}
