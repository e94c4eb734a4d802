/*
 * One extra figure of the MM100 dashboard from the cloud: its name and value.
 */
package com.galrador.mm100.bean;

public class DashboardExtraDataResp {
    private String indexName;
    private Double indexValue;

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
}
