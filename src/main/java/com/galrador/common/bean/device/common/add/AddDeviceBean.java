/*
 * A kind of device the app can add: its model code and the name and product type shown for it.
 */
package com.galrador.common.bean.device.common.add;

import java.io.Serializable;

public class AddDeviceBean implements Serializable {
    private String model;
    private String name;
    private int productType;

    public AddDeviceBean() {
    }

    public AddDeviceBean(String model, String name, int productType) {
        this.model = model;
        this.name = name;
        this.productType = productType;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public int getProductType() {
        return productType;
    }
}
