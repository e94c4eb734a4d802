/*
 * A settings row with a switch: its icon, its name and whether the switch is on.
 */
package com.galrador.common.bean.device.common.setting;

import java.util.Objects;

/**
 * resId and name are final; only the switch state can change, through setValue.
 */
public class SettingWithSwitchBean {
    private final int resId;
    private final String name;
    private boolean value;

    public SettingWithSwitchBean(int resId, String name, boolean value) {
        this.resId = resId;
        this.name = name;
        this.value = value;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SettingWithSwitchBean)) {
            return false;
        }
        SettingWithSwitchBean other = (SettingWithSwitchBean) o;
        // The switch state takes part, so two rows with the same icon and name but opposite switch
        // states are not equal.
        return resId == other.resId && value == other.value && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so flipping value on a row held in a
        // HashSet or HashMap changes its hash.
        return Objects.hash(resId, name, value);
    }
}
