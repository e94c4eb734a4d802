/*
 * A batch of control events of one device (PD303) to report: the batch id, the device's SN and its events.
 */
package com.galrador.common.bean.device.common;

import java.util.List;

public class DeviceLogRequestBean {
    private String id;
    private String sn;
    private List<Object> eventItem;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public List<Object> getEventItem() {
        return eventItem;
    }

    public void setEventItem(List<Object> eventItem) {
        this.eventItem = eventItem;
    }
}
