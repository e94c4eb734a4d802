/*
 * One row of a settings list: a title (android:text), an optional value on the right
 * (setNextTitleText) and a red dot that marks something new (setDotVisible; setChecked is the same
 * dot under the name the Me tab uses).
 */
package com.galrador.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Children are added in a fixed order (title, dot, value), so the dot sits just left of the value
 * at the row's right end.
 */
public class SettingItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView nextTitleView;
    private final View dotView;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are given in dp and turned into pixels by dp(), so the row keeps its proportions
        // across screen densities.
        int padding = dp(16);
        setPadding(padding, dp(14), padding, dp(14));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(Color.parseColor("#222222"));
        // A zero width with weight 1 lets the title take all the leftover space, which pushes the
        // dot and the value to the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        dotView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#FF3B30"));
        dotView.setBackground(dot);
        // GONE rather than INVISIBLE, so a hidden dot takes no room and the value sits at the end
        // on its own.
        dotView.setVisibility(GONE);
        LayoutParams dotParams = new LayoutParams(dp(8), dp(8));
        dotParams.setMarginEnd(dp(8));
        addView(dotView, dotParams);
        nextTitleView = new TextView(context);
        nextTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nextTitleView.setTextColor(Color.parseColor("#666666"));
        addView(nextTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            // Only android:text is read; with a one-entry attribute array its value is at index 0,
            // and the array is recycled once it has been read.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            titleView.setText(a.getText(0));
            a.recycle();
        }
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, dp(14) is 38.5 and becomes 39.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setNextTitleText(String text) {
        nextTitleView.setText(text);
    }

    public void setDotVisible(boolean visible) {
        dotView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * True only for VISIBLE, which matches the two states setDotVisible sets.
     */
    public boolean isDotVisible() {
        return dotView.getVisibility() == VISIBLE;
    }

    public void setChecked(boolean checked) {
        setDotVisible(checked);
    }
}
