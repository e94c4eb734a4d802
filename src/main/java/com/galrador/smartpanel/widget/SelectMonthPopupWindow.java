/*
 * A popup for choosing days of the month for a task.
 */
package com.galrador.smartpanel.widget;

import android.content.Context;

import razerdp.basepopup.BasePopupWindow;

public class SelectMonthPopupWindow extends BasePopupWindow {
    public SelectMonthPopupWindow(Context context) {
        super(context);
    }
}
