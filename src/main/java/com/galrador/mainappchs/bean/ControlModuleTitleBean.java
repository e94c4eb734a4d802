package com.galrador.mainappchs.bean;

import com.galrador.mainappchs.global.ModuleType;

/**
 * One tile of the dashboard's module list: its name, icon and the panel it opens.
 */
public class ControlModuleTitleBean {
    private String name;
    private int imageViewResouce;
    private ModuleType type;

    public ControlModuleTitleBean(String name, int imageViewResouce, ModuleType type) {
        this.name = name;
        this.imageViewResouce = imageViewResouce;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getImageViewResouce() {
        return imageViewResouce;
    }

    public ModuleType getType() {
        return type;
    }
}
