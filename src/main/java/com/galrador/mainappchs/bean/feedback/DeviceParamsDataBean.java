package com.galrador.mainappchs.bean.feedback;

import com.galrador.mainappchs.bean.DeviceParamsBean;

import java.util.List;

/**
 * The parameters of one module of the device (PD, BMS, INV, ...), as listed on the device
 * parameters screen.
 */
public class DeviceParamsDataBean {
    private String module;
    private int count;
    private List<DeviceParamsBean> items;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DeviceParamsBean> getItems() {
        return items;
    }

    public void setItems(List<DeviceParamsBean> items) {
        this.items = items;
    }
}
