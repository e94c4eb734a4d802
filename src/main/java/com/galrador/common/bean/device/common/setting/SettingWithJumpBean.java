/*
 * A settings row that opens another screen or popup: its icon, its name, an optional value shown
 * at its end, and whether the new-version mark shows (the firmware row).
 */
package com.galrador.common.bean.device.common.setting;

import java.util.Objects;

/**
 * resId and name are fixed at construction, and only versionShow can change later; value has no
 * setter, so it can be given only through the String constructor.
 */
public class SettingWithJumpBean {
    private final int resId;
    private final String name;
    private String value;
    private boolean versionShow;

    /**
     * The plain row: value stays null and versionShow stays false.
     */
    public SettingWithJumpBean(int resId, String name) {
        this.resId = resId;
        this.name = name;
    }

    public SettingWithJumpBean(int resId, String name, String value) {
        this(resId, name);
        this.value = value;
    }

    /**
     * Chains to the two-argument constructor first, so this row has no value and only the mark
     * state set.
     */
    public SettingWithJumpBean(int resId, String name, boolean versionShow) {
        this(resId, name);
        this.versionShow = versionShow;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isVersionShow() {
        return versionShow;
    }

    public void setVersionShow(boolean versionShow) {
        this.versionShow = versionShow;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SettingWithJumpBean)) {
            return false;
        }
        SettingWithJumpBean other = (SettingWithJumpBean) o;
        // All four fields count, so turning the mark on or off through setVersionShow makes a row
        // unequal to its earlier copy; name and value are compared with Objects.equals, so two
        // null values are equal.
        return resId == other.resId && versionShow == other.versionShow && Objects.equals(name, other.name) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(resId, name, value, versionShow);
    }
}
