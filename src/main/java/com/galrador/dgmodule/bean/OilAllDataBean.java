/*
 * A generator's full state as a read reports it: whether it is online (1) and its oil board.
 */
package com.galrador.dgmodule.bean;

import com.galrador.common.bean.device.oil.OilBean;

public class OilAllDataBean {
    private int online;
    private OilBean quotaMap;

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public OilBean getQuotaMap() {
        return quotaMap;
    }

    public void setQuotaMap(OilBean quotaMap) {
        this.quotaMap = quotaMap;
    }
}
