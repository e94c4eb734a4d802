/*
 * A thin grey line between the items of a vertical list, the given number of dp high, across the
 * whole width.
 */
package com.galrador.recyclerview;

import android.content.Context;

import density.DensityUtils;

public class RecyclerViewSplitLine extends DividerItemDecoration {
    public RecyclerViewSplitLine(Context context, int heightDp) {
        super(context, android.R.color.darker_gray, DensityUtils.dp2px(context, heightDp), 0, false);
    }
}
