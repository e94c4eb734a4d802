/*
 * A settings row whose value is chosen in a dialog: its icon, its name, the value shown, whether
 * its arrow shows and whether its loading spinner shows (View visibilities), the spinner showing
 * while a change waits for the device.
 */
package com.galrador.common.bean.device.common.setting;

import java.util.Objects;

public class SettingWithDialogBean {
    private final int resId;
    private final String name;
    private final String value;
    private final int arrowVisible;
    private int loadVisible;

    public SettingWithDialogBean(int resId, String name, String value, int arrowVisible, int loadVisible) {
        this.resId = resId;
        this.name = name;
        this.value = value;
        this.arrowVisible = arrowVisible;
        this.loadVisible = loadVisible;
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

    public int getArrowVisible() {
        return arrowVisible;
    }

    public int getLoadVisible() {
        return loadVisible;
    }

    public void setLoadVisible(int loadVisible) {
        this.loadVisible = loadVisible;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SettingWithDialogBean)) {
            return false;
        }
        SettingWithDialogBean other = (SettingWithDialogBean) o;
        return resId == other.resId && arrowVisible == other.arrowVisible && loadVisible == other.loadVisible
                && Objects.equals(name, other.name) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(resId, name, value, arrowVisible, loadVisible);
    }
}
