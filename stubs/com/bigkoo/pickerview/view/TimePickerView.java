/*
 * Stand-in for Android-PickerView's TimePickerView (the library is not served): shows the custom
 * layout, whose number pickers named year, month and day (the library's wheel ids) it sets up for
 * the date range and the start date; returnData hands the date they show to the select listener.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final TimePickerBuilder options;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;

    public TimePickerView(TimePickerBuilder options) {
        super(options.context);
        this.options = options;
        Context context = options.context;
        View layout = LayoutInflater.from(context).inflate(options.layoutRes, container, false);
        container.addView(layout);
        year = picker(layout, "year");
        month = picker(layout, "month");
        day = picker(layout, "day");
        Calendar start = options.startDate;
        Calendar end = options.endDate;
        // Only the years follow the range; the library also narrows the months and days at the
        // range's ends.
        if (year != null) {
            year.setMinValue(start != null ? start.get(Calendar.YEAR) : 1900);
            year.setMaxValue(end != null ? end.get(Calendar.YEAR) : 2100);
        }
        if (month != null) {
            month.setMinValue(1);
            month.setMaxValue(12);
        }
        if (day != null) {
            day.setMinValue(1);
            day.setMaxValue(31);
        }
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        setDate(date);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        if (options.customListener != null) {
            options.customListener.customLayout(layout);
        }
    }

    private static NumberPicker picker(View layout, String name) {
        int id = layout.getResources().getIdentifier(name, "id", layout.getContext().getPackageName());
        View view = id == 0 ? null : layout.findViewById(id);
        return view instanceof NumberPicker ? (NumberPicker) view : null;
    }

    public void setDate(Calendar date) {
        if (year != null) year.setValue(date.get(Calendar.YEAR));
        if (month != null) month.setValue(date.get(Calendar.MONTH) + 1);
        if (day != null) day.setValue(date.get(Calendar.DAY_OF_MONTH));
    }

    /** Hands the shown date to the select listener. */
    public void returnData() {
        Calendar picked = Calendar.getInstance();
        // The Date comes out at midnight, as this stub has no hour, minute or second wheels.
        picked.clear();
        int y = year != null ? year.getValue() : picked.get(Calendar.YEAR);
        int m = month != null ? month.getValue() - 1 : 0;
        picked.set(y, m, 1);
        int d = day != null ? Math.min(day.getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH)) : 1;
        picked.set(Calendar.DAY_OF_MONTH, d);
        // There is no null check, so a builder with no listener throws here, where the library
        // skips the call.
        options.listener.onTimeSelect(picked.getTime(), content());
    }
}
