/*
 * A settings row that is one button (unbinding the device): its text and its icon (0: none).
 */
package com.galrador.common.bean.device.common.setting;

import java.util.Objects;

public class SettingWithButtonBean {
    private final String name;
    private final int resId;

    public SettingWithButtonBean(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SettingWithButtonBean && resId == ((SettingWithButtonBean) o).resId
                && Objects.equals(name, ((SettingWithButtonBean) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, resId);
    }
}
