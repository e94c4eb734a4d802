/*
 * The request body of a device dashboard item.
 */
package com.galrador.common.bean.device.wn;

/**
 * Pairs the xType string with a WnDashboardDeviceRequestParams, so the period and SN sit one level
 * down under params; the only constructor sets both, as there is no no-argument constructor.
 */
public class WnDashboardDeviceRequestBean {
    private String xType;
    private WnDashboardDeviceRequestParams params;

    public WnDashboardDeviceRequestBean(String xType, WnDashboardDeviceRequestParams params) {
        this.xType = xType;
        this.params = params;
    }

    public String getXType() {
        return xType;
    }

    public void setXType(String xType) {
        this.xType = xType;
    }

    public WnDashboardDeviceRequestParams getParams() {
        return params;
    }

    public void setParams(WnDashboardDeviceRequestParams params) {
        this.params = params;
    }
}
