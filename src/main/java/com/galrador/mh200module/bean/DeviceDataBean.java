/*
 * The MH200's device data as the app holds it (device.DeviceManager): its status section.
 */
package com.galrador.mh200module.bean;

public class DeviceDataBean {
    private DeviceStatusDataBean statusDataBean;

    public DeviceStatusDataBean getStatusDataBean() {
        return statusDataBean;
    }
}
