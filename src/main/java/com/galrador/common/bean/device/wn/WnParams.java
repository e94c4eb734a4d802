/*
 * The request body of a WN100 dashboard item (its device).
 */
package com.galrador.common.bean.device.wn;

public class WnParams {
    private String sn;

    public WnParams(String sn) {
        this.sn = sn;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
