/*
 * One index of a device's time-of-use savings summary: its name, value and unit (extra).
 */
package com.galrador.widget.efdevicecard.bean;

public class EFDeviceTOUChargeSummaryResponse {
    private String indexName;
    private Double indexValue;
    private String extra;

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public Double getIndexValue() {
        return indexValue;
    }

    public void setIndexValue(Double indexValue) {
        this.indexValue = indexValue;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
