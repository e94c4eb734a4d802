/*
 * Stand-in for Android-PickerView's OptionsPickerView (the library is not served): shows the custom
 * layout, whose number picker named options1 (the library's wheel id) lists the items' texts;
 * scrolling reports the row to the change listener, returnData hands it to the select listener.
 */
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OptionsPickerBuilder options;
    private final NumberPicker options1;

    public OptionsPickerView(OptionsPickerBuilder options) {
        super(options.context);
        this.options = options;
        View layout = LayoutInflater.from(options.context).inflate(options.layoutRes, container, false);
        container.addView(layout);
        int id = layout.getResources().getIdentifier("options1", "id", layout.getContext().getPackageName());
        View wheel = id == 0 ? null : layout.findViewById(id);
        options1 = wheel instanceof NumberPicker ? (NumberPicker) wheel : null;
        if (options1 != null && options.changeListener != null) {
            options1.setOnValueChangedListener((picker, oldVal, newVal) -> options.changeListener.onOptionsSelectChanged(newVal, 0, 0));
        }
        if (options.customListener != null) {
            options.customListener.customLayout(layout);
        }
    }

    public void setPicker(List<T> items) {
        if (options1 == null || items.isEmpty()) {
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        options1.setDisplayedValues(null);
        options1.setMinValue(0);
        options1.setMaxValue(texts.length - 1);
        options1.setDisplayedValues(texts);
    }

    public void setSelectOptions(int option1) {
        if (options1 != null) {
            options1.setValue(option1);
        }
        if (options.changeListener != null) {
            options.changeListener.onOptionsSelectChanged(option1, 0, 0);
        }
    }

    /** Hands the shown row to the select listener. */
    public void returnData() {
        if (options.listener != null) {
            options.listener.onOptionsSelect(options1 != null ? options1.getValue() : 0, 0, 0, content());
        }
    }
}
