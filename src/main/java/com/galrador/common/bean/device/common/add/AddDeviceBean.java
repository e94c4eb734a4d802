/*
 * A product the user picked to add: its product type and model.
 */
package com.galrador.common.bean.device.common.add;

public class AddDeviceBean {
    private int productType;
    private int model;

    public AddDeviceBean() {
    }

    public AddDeviceBean(int productType, int model) {
        this.productType = productType;
        this.model = model;
    }

    public int getProductType() { return productType; }

    public void setProductType(int productType) { this.productType = productType; }

    public int getModel() { return model; }

    public void setModel(int model) { this.model = model; }
}
