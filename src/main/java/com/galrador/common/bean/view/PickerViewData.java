/*
 * One row of a picker: the value it stands for and the text it shows.
 */
package com.galrador.common.bean.view;

public class PickerViewData {
    private final String value;
    private final String text;

    public PickerViewData(String value, String text) {
        this.value = value;
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return text;
    }
}
