/*
 * The power line of a port row (MultiPortPowerLineViewBindingImpl's pvPowerLine). Nothing in the
 * tree draws or fills it, so it is a plain view that the row places.
 */
package com.galrador.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CommonPowerView extends View {
    public CommonPowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
