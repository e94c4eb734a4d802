/*
 * Stand-in for the Android-PickerView wheel (com.contrarywind:wheelview, not served): the layouts of
 * the dashboard's and the tariff dialogs' time pickers name it; no caller uses its members yet, so
 * it is a plain view.
 */
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WheelView extends View {
    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
