/*
 * A row of seven day toggles, Monday to Sunday; the select list holds one flag per day.
 */
package com.galrador.smartpanel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectWeekView extends LinearLayout {
    /**
     * T and S each appear twice, so only a box's position tells its day apart.
     */
    private static final String[] DAYS = {"M", "T", "W", "T", "F", "S", "S"};

    public SelectWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Seven equally weighted CheckBoxes share the row's width evenly; child index 0 is Monday
        // and index 6 is Sunday.
        for (String day : DAYS) {
            CheckBox box = new CheckBox(context);
            box.setText(day);
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Builds a new list with one flag per box in child order, e.g. Monday and Sunday checked gives
     * [true, false, false, false, false, false, true].
     */
    public List<Boolean> getSelectList() {
        List<Boolean> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            list.add(((CheckBox) getChildAt(i)).isChecked());
        }
        return list;
    }

    /**
     * Only as many boxes as both counts allow are set: a shorter list leaves the later days
     * unchanged, extra entries are ignored, and a null entry unchecks its day.
     */
    public void setSelectList(List<Boolean> list) {
        for (int i = 0; i < getChildCount() && i < list.size(); i++) {
            ((CheckBox) getChildAt(i)).setChecked(Boolean.TRUE.equals(list.get(i)));
        }
    }
}
