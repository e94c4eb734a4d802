/*
 * A one-colour line under each item of a vertical list, indented on the left (and on the right too
 * when both sides are asked for); the last item gets none.
 */
package com.galrador.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * height and margin are used directly as pixels. The colour resource is read once, in the
 * constructor.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final int margin;
    private final boolean bothSides;

    public DividerItemDecoration(Context context, int colorRes, int height, int margin, boolean bothSides) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
        this.height = height;
        this.margin = margin;
        this.bothSides = bothSides;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With no adapter the count is 0, so no item gets space and no line is drawn.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Space for the line is reserved below every item but the last. For example, with 5 items,
        // positions 0 to 3 get height pixels and position 4 gets none.
        outRect.set(0, 0, 0, position < count - 1 ? height : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The left indent always applies; the right one only when bothSides is set, otherwise the
        // line runs to the right padding.
        int left = parent.getPaddingLeft() + margin;
        int right = parent.getWidth() - parent.getPaddingRight() - (bothSides ? margin : 0);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // This skips the last item and any later position, the same rule getItemOffsets uses,
            // so lines appear only in the gaps that were reserved.
            if (parent.getChildAdapterPosition(child) >= count - 1) {
                continue;
            }
            // The line fills the gap reserved under the child, from its bottom edge down by height
            // pixels. onDraw paints beneath the items.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
