/*
 * The app's scrolling container that the work-order and tariff layouts name; callers use it as a
 * NestedScrollView.
 */
package com.galrador.common.scroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class EcoNestedScrollView extends NestedScrollView {
    public EcoNestedScrollView(Context context) {
        super(context);
    }

    public EcoNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
