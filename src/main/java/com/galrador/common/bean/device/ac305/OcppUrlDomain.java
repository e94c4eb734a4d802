/*
 * The OCPP server address a charger is given.
 */
package com.galrador.common.bean.device.ac305;

public class OcppUrlDomain {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
