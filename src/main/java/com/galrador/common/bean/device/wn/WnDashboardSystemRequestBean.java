/*
 * The request body of a system dashboard item.
 */
package com.galrador.common.bean.device.wn;

/**
 * Same shape as the device variant but nests WnDashboardSystemRequestParams, so params carries a
 * group id where the device body carries an SN; the only constructor sets both fields.
 */
public class WnDashboardSystemRequestBean {
    private String xType;
    private WnDashboardSystemRequestParams params;

    public WnDashboardSystemRequestBean(String xType, WnDashboardSystemRequestParams params) {
        this.xType = xType;
        this.params = params;
    }

    public String getXType() {
        return xType;
    }

    public void setXType(String xType) {
        this.xType = xType;
    }

    public WnDashboardSystemRequestParams getParams() {
        return params;
    }

    public void setParams(WnDashboardSystemRequestParams params) {
        this.params = params;
    }
}
