/*
 * Holds one device's usage record: identity fields plus a nested DataBean with two energy totals.
 * Every member is a plain field with a getter and setter, filled one at a time after construction;
 * nothing is checked or computed here.
 */
package com.galrador.mainappchs.bean;

/**
 * One device's usage (getDevicesUsage): the device, and the energy it has given out over DC and
 * AC, in Wh.
 */
public class DeviceUsageBean {
    private String sn;
    private String deviceName;
    private int model;
    private int productType;
    /**
     * Stays null until setData is called, so callers reading the totals must check getData() for
     * null first.
     */
    private DataBean data;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as long, so totals above 2147483647 do not wrap negative; assigning either one to
         * an int would.
         */
        private long dsgPowerDC;
        private long dsgPowerAC;

        public long getDsgPowerDC() {
            return dsgPowerDC;
        }

        public void setDsgPowerDC(long dsgPowerDC) {
            this.dsgPowerDC = dsgPowerDC;
        }

        public long getDsgPowerAC() {
            return dsgPowerAC;
        }

        public void setDsgPowerAC(long dsgPowerAC) {
            this.dsgPowerAC = dsgPowerAC;
        }
    }
}
