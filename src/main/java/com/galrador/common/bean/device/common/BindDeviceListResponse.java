/*
 * The user's devices as getUserBindDevices hands them on: whether the cloud answered, and the merged, normalized list.
 */
package com.galrador.common.bean.device.common;

import com.galrador.common.bean.core.matter.MatterDeviceItem;
import com.galrador.common.bean.device.DeviceListItemBean;
import java.util.List;
import java.util.Map;

public class BindDeviceListResponse {
    private Boolean success;
    private List<DeviceListItemBean> deviceList;

    public BindDeviceListResponse(Boolean success, List<DeviceListItemBean> deviceList) {
        this.success = success;
        this.deviceList = deviceList;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<DeviceListItemBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceListItemBean> deviceList) {
        this.deviceList = deviceList;
    }

    /** The cloud's device list: the maps of bound, shared, Matter and third-party devices, by SN. */
    public static class DeviceMaps {
        private Map<String, DeviceListItemBean> bound;
        private Map<String, DeviceListItemBean> share;
        private Map<String, MatterDeviceItem> matter;
        private Map<String, DeviceListItemBean> third;

        public Map<String, DeviceListItemBean> getBound() {
            return bound;
        }

        public Map<String, DeviceListItemBean> getShare() {
            return share;
        }

        public Map<String, MatterDeviceItem> getMatter() {
            return matter;
        }

        public Map<String, DeviceListItemBean> getThird() {
            return third;
        }
    }
}
