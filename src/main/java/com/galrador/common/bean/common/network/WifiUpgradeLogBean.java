/*
 * One Wi-Fi module upgrade as the app logs it: the device (SN, product type), the old and the new
 * version, and when it ended.
 */
package com.galrador.common.bean.common.network;

import java.util.Date;

public class WifiUpgradeLogBean {
    private String sn;
    private String product_type;
    private String old_version;
    private String latest_version;
    private Date end_time;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getOld_version() {
        return old_version;
    }

    public void setOld_version(String old_version) {
        this.old_version = old_version;
    }

    public String getLatest_version() {
        return latest_version;
    }

    public void setLatest_version(String latest_version) {
        this.latest_version = latest_version;
    }

    public Date getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Date end_time) {
        this.end_time = end_time;
    }
}
