/*
 * One colour of the ambient light's colour strip: the colour sent to the device ("#RRGGBB") and
 * the colour resource its swatch is drawn in.
 */
package com.galrador.energyStorageModule.bean;

public class AmbientLightColorBean {
    private String color;
    private int bgColor;

    public AmbientLightColorBean(String color, int bgColor) {
        this.color = color;
        this.bgColor = bgColor;
    }

    public String getColor() {
        return color;
    }

    public int getBgColor() {
        return bgColor;
    }
}
