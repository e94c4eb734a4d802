/*
 * A scrolling list of choices of which one is selected (the popups' temperature and timer
 * pickers): setItems fills it, a tap on a row or setSelectedItemPosition selects one, which is
 * shown highlighted and reported to the item listener (the item) and the change listener (the
 * previous and the new position).
 */
package com.galrador.mh200module.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Items, rows and selectedPosition move together: setItems rebuilds one row per item and clears
 * the selection, and highlight compares selectedPosition with each row index, so row i shows
 * items.get(i).
 */
public class PickerView extends ScrollView {

    public interface PickerItem {
        String getText();
    }

    public interface OnItemSelectedListener<T extends PickerItem> {
        void onItemSelected(T item);
    }

    public interface OnSelectedItemChangedListener {
        void onSelectedItemChanged(PickerView view, int previousPosition, int currentPosition);
    }

    /**
     * ScrollView takes only one direct child, so this vertical LinearLayout holds every row.
     */
    private final LinearLayout rows;
    private final List<PickerItem> items = new ArrayList<>();
    private OnItemSelectedListener<PickerItem> itemListener;
    private OnSelectedItemChangedListener changedListener;
    /**
     * -1 means nothing is selected; it is the value after construction and after each setItems.
     */
    private int selectedPosition = -1;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    @SuppressWarnings("unchecked")
    public <T extends PickerItem> void setItems(List<T> newItems, OnItemSelectedListener<T> listener) {
        items.clear();
        items.addAll(newItems);
        // The unchecked cast holds because the listener only ever receives elements of newItems,
        // which are all T.
        itemListener = (OnItemSelectedListener<PickerItem>) listener;
        selectedPosition = -1;
        rows.removeAllViews();
        // 12 dp in pixels: at density 2.0 this is 24, at 2.625 it is 31.5, rounded to 32.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            TextView row = new TextView(getContext());
            row.setText(items.get(i).getText());
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            // A copy of i is needed because the click lambda can capture only an effectively final
            // variable.
            final int position = i;
            row.setOnClickListener(v -> setSelectedItemPosition(position));
            rows.addView(row);
        }
        // Runs with the selection cleared, so every new row starts grey at 16 sp and no listener
        // is told.
        highlight();
    }

    public void setOnSelectedItemChangedListener(OnSelectedItemChangedListener listener) {
        changedListener = listener;
    }

    /** Selects the row at position; a position outside the list is ignored. */
    public void setSelectedItemPosition(int position) {
        // Covers an empty list, where every position is refused, and -1; neither listener fires
        // then.
        if (position < 0 || position >= items.size()) {
            return;
        }
        // previous is -1 on the first selection after setItems, and equals position when the same
        // row is tapped again, yet both listeners still fire.
        int previous = selectedPosition;
        selectedPosition = position;
        highlight();
        if (itemListener != null) {
            itemListener.onItemSelected(items.get(position));
        }
        if (changedListener != null) {
            changedListener.onSelectedItemChanged(this, previous, position);
        }
    }

    private void highlight() {
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The cast holds since setItems adds only TextViews to rows.
            TextView row = (TextView) rows.getChildAt(i);
            boolean selected = i == selectedPosition;
            row.setSelected(selected);
            row.setTextColor(selected ? Color.parseColor("#00BBB4") : Color.parseColor("#999999"));
            row.setTextSize(selected ? 20 : 16);
        }
    }
}
