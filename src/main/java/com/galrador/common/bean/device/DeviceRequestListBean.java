/*
 * Bind requests split by whether a BLE auth record exists (first: none, second: with it).
 */
package com.galrador.common.bean.device;

import com.galrador.common.bean.device.common.DeviceRequest;
import java.util.List;

public class DeviceRequestListBean {
    private List<DeviceRequest> first;
    private List<DeviceRequest> second;

    public DeviceRequestListBean(List<DeviceRequest> first, List<DeviceRequest> second) {
        this.first = first;
        this.second = second;
    }

    public List<DeviceRequest> getFirst() {
        return first;
    }

    public void setFirst(List<DeviceRequest> first) {
        this.first = first;
    }

    public List<DeviceRequest> getSecond() {
        return second;
    }

    public void setSecond(List<DeviceRequest> second) {
        this.second = second;
    }
}
