/*
 * The request body of a group's dashboard total.
 */
package com.galrador.common.bean.device.wn;

/**
 * Wraps the xType string and a WnDashboardTotalRequestParams, which carries only the group id and
 * no period; the only constructor sets both, and the setters can replace them.
 */
public class WnDashboardTotalRequestBean {
    private String xType;
    private WnDashboardTotalRequestParams params;

    public WnDashboardTotalRequestBean(String xType, WnDashboardTotalRequestParams params) {
        this.xType = xType;
        this.params = params;
    }

    public String getXType() {
        return xType;
    }

    public void setXType(String xType) {
        this.xType = xType;
    }

    public WnDashboardTotalRequestParams getParams() {
        return params;
    }

    public void setParams(WnDashboardTotalRequestParams params) {
        this.params = params;
    }
}
