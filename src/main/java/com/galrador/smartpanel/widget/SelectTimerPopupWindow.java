/*
 * A popup that picks one time window, its start and end hour and minute; confirm hands it to the
 * listener as a TimerBean and closes the popup.
 */
package com.galrador.smartpanel.widget;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;

import com.galrador.common.bean.device.common.TimerBean;
import com.galrador.smartpanalmoudle.R;

import razerdp.basepopup.BasePopupWindow;

public class SelectTimerPopupWindow extends BasePopupWindow {
    /**
     * The pickers are public so callers can preset or read them, but they stay null until
     * onViewCreated runs.
     */
    public NumberPicker startHour;
    public NumberPicker startMin;
    public NumberPicker endHour;
    public NumberPicker endMin;
    private OnTimerSelectListener listener;

    public SelectTimerPopupWindow(Context context) {
        super(context);
        setContentView(R.layout.bc_popup_select_timer);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        // Hours range 0 to 23 and minutes 0 to 59; start and end are not compared, so a window
        // such as 22:00 to 06:00 reaches the listener just as picked.
        startHour = picker(view, R.id.np_start_hour, 23);
        startMin = picker(view, R.id.np_start_min, 59);
        endHour = picker(view, R.id.np_end_hour, 23);
        endMin = picker(view, R.id.np_end_min, 59);
        // The four values are read at the moment confirm is tapped, not when the popup opens.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onTimerAdded(new TimerBean(startHour.getValue(), startMin.getValue(), endHour.getValue(), endMin.getValue()));
            }
            // The popup closes even when no listener is set, and the picked window is then
            // dropped.
            dismiss();
        });
    }

    /**
     * Finds the picker by id and sets its range to run from 0 to max; if the layout lacks the id,
     * setMinValue throws NullPointerException.
     */
    private static NumberPicker picker(View view, int id, int max) {
        NumberPicker picker = view.findViewById(id);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        return picker;
    }

    public void setSelectTimerListener(OnTimerSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the window as one TimerBean built from start hour, start minute, end hour and end
     * minute, in that order.
     */
    public interface OnTimerSelectListener {
        void onTimerAdded(TimerBean bean);
    }
}
