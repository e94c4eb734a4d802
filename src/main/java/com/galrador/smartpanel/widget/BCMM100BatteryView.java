/*
 * The power hub's (MM100's) battery level in the panel's power-station popup, shown as text.
 */
package com.galrador.smartpanel.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BCMM100BatteryView extends AppCompatTextView {
    public BCMM100BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The level in percent, as the device reports it. */
    public void setElectricity(String soc) {
        setText(soc + "%");
    }
}
