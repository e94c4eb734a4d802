/*
 * The battery view under the name the MH200 panels use: com.galrador.battery.ExtraBatteryView.
 */
package com.galrador.mh200module.view;

import android.content.Context;
import android.util.AttributeSet;

public class ExtraBatteryView extends com.galrador.battery.ExtraBatteryView {
    public ExtraBatteryView(Context context) {
        this(context, null);
    }

    public ExtraBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
