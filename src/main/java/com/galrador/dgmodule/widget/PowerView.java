/*
 * The generator's AC power gauge on its detail page: a bar filled to the power it gives, out of
 * the most it can give (setMax, watts).
 */
package com.galrador.dgmodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class PowerView extends ProgressBar {
    public PowerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
    }

    public void setPower(int watts) {
        setProgress(watts);
    }
}
