/*
 * One light effect of the ambient light's effect grid: its name, and whether a colour can be
 * chosen for it.
 */
package com.galrador.energyStorageModule.bean;

public class AmbientLightEffectBean {
    private String name;
    private boolean hasEffectColor;

    public AmbientLightEffectBean(String name, boolean hasEffectColor) {
        this.name = name;
        this.hasEffectColor = hasEffectColor;
    }

    public String getName() {
        return name;
    }

    public boolean isHasEffectColor() {
        return hasEffectColor;
    }
}
