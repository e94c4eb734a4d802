/*
 * One page of a device's backup events.
 */
package com.galrador.common.bean.device.pd;

import java.util.List;

/**
 * Keeps a count in total and the events as untyped objects in records; until set, total is 0 and
 * records is null, not empty.
 */
public class BackupHistoryBean {
    private int total;
    private List<Object> records;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Object> getRecords() {
        return records;
    }

    public void setRecords(List<Object> records) {
        this.records = records;
    }
}
