/*
 * The banner's page dots: one per page, the current one highlighted.
 */
package com.galrador.view.banner.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class CircleIndicator extends LinearLayout {
    public CircleIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Shows count dots with current highlighted. */
    public void update(int count, int current) {
        // Every dot is rebuilt on each call; a count of 0 leaves the row empty, and a current
        // outside 0..count-1 lights no dot.
        removeAllViews();
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == current ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            // Half a dot's size on each side leaves one dot's width between neighbours; at density
            // 2 the dots are 12 px with 6 px margins, so they sit 12 px apart.
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
    }
}
