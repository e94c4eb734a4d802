/*
 * Event that carries a device status snapshot; ACSettingFragment receives it in onDeviceRefresh
 * and reads the inverter's xboost value from the status it holds.
 */
package com.galrador.mainappchs.eventBean;

import com.galrador.mainappchs.bean.StatusInfoBean;

public class RefreshDeviceinfoEvent {
    private StatusInfoBean statusInfoBean;

    public StatusInfoBean getStatusInfoBean() {
        return statusInfoBean;
    }

    public void setStatusInfoBean(StatusInfoBean statusInfoBean) {
        this.statusInfoBean = statusInfoBean;
    }

    public RefreshDeviceinfoEvent( StatusInfoBean stastusInfo) {
        this.statusInfoBean = stastusInfo;
    }
}
