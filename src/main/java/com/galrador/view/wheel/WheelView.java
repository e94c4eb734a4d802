/*
 * The app's wheel picker as the WN repeat popup's layout names it: the picker wheel
 * (com.contrarywind.view.WheelView).
 */
package com.galrador.view.wheel;

import android.content.Context;
import android.util.AttributeSet;

public class WheelView extends com.contrarywind.view.WheelView {
    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
