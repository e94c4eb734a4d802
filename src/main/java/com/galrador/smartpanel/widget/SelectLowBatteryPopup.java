/*
 * A popup that picks a low-battery time (hours and minutes) for a task and hands it to its listener.
 */
package com.galrador.smartpanel.widget;

import android.content.Context;

import razerdp.basepopup.BasePopupWindow;

public class SelectLowBatteryPopup extends BasePopupWindow {
    private OnLowBatteryListener listener;

    public SelectLowBatteryPopup(Context context) {
        super(context);
    }

    public void setOnLowBatteryListener(OnLowBatteryListener listener) {
        this.listener = listener;
    }

    public interface OnLowBatteryListener {
        void onSelected(int hours, int minus);
    }
}
