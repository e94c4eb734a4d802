/*
 * A setting row: its title (its android:contentDescription) on the left and its value on the right.
 */
package com.galrador.smartpanel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The two children are built in code rather than inflated, so the row's title can only come from
 * the android:contentDescription attribute in its XML.
 */
public class BcSettingItemView extends LinearLayout {
    private final TextView rightTextView;

    public BcSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TextView title = new TextView(context);
        // Only contentDescription is requested, so index 0 of the array is that attribute; when
        // the XML omits it, getText returns null and the title shows empty.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.contentDescription});
        title.setText(array.getText(0));
        // A TypedArray must be recycled once read, and nothing uses the array after the title is
        // set.
        array.recycle();
        // Width 0 with weight 1 lets the title take all the space the value leaves, which pushes
        // the value to the right edge.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightTextView = new TextView(context);
        addView(rightTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Callers set and style the row's value through this view.
     */
    public TextView getRightTextView() {
        return rightTextView;
    }
}
