/*
 * The cloud's answer to a device state request: the envelope, with whether the device is online.
 */
package com.galrador.common.bean.device.common;

import com.galrador.base.http.BaseResponse;

public class DeviceStatusBean extends BaseResponse<DeviceStatusBean.StatusData> {

    /** The device's state: online 1 when it is connected to the cloud. */
    public static class StatusData {
        private int online;

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }
    }
}
