/*
 * A horizontal progress bar for a download or upgrade (0 to 100).
 */
package com.galrador.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class UpgradeProgressView extends ProgressBar {
    public UpgradeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
