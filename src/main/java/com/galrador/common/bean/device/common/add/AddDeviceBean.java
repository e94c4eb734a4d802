/*
 * A product the app can add, or the user picked to add: its name, product type and model.
 */
package com.galrador.common.bean.device.common.add;

import java.io.Serializable;

public class AddDeviceBean implements Serializable {
    private String name;
    private int productType;
    private int model;

    public AddDeviceBean() {
    }

    public AddDeviceBean(int productType, int model) {
        this.productType = productType;
        this.model = model;
    }

    public AddDeviceBean(String name, int productType, int model) {
        this(productType, model);
        this.name = name;
    }

    public String getName() { return name; }

    public int getProductType() { return productType; }

    public void setProductType(int productType) { this.productType = productType; }

    public int getModel() { return model; }

    public void setModel(int model) { this.model = model; }
}
