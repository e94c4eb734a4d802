/*
 * The request body of the forecast line (the line types and their period).
 */
package com.galrador.common.bean.device.wn;

import java.util.List;

/**
 * Unlike the other dashboard bodies it takes a list of xTypes rather than one string, so one
 * request can name several types at once.
 */
public class WnForecastLineRequestBean {
    private List<String> xTypes;
    private ForecastLineRequestBean params;

    /**
     * The list is kept by reference, so later changes to it show through getXTypes.
     */
    public WnForecastLineRequestBean(List<String> xTypes, ForecastLineRequestBean params) {
        this.xTypes = xTypes;
        this.params = params;
    }

    public List<String> getXTypes() {
        return xTypes;
    }

    public void setXTypes(List<String> xTypes) {
        this.xTypes = xTypes;
    }

    public ForecastLineRequestBean getParams() {
        return params;
    }

    public void setParams(ForecastLineRequestBean params) {
        this.params = params;
    }
}
