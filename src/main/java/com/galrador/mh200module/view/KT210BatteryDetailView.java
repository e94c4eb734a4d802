/*
 * The KT210 battery panel's battery: an ExtraBatteryView set by level and direction at once.
 */
package com.galrador.mh200module.view;

import android.content.Context;
import android.util.AttributeSet;

public class KT210BatteryDetailView extends ExtraBatteryView {
    public KT210BatteryDetailView(Context context) {
        super(context);
    }

    public KT210BatteryDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBatteryState(int soc, boolean charging) {
        setLevel(soc);
        setCharging(charging);
    }
}
