/*
 * Rounds a list's corners: the list is clipped to a rectangle with the given corner radii (in
 * pixels: top left, top right, bottom right, bottom left) as it is drawn.
 */
package com.galrador.recyclerview;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewCornerRadius extends RecyclerView.ItemDecoration {
    private final RecyclerView recyclerView;
    private final float[] radii = new float[8];

    public RecyclerViewCornerRadius(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setCornerRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        float[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = corners[i];
            radii[2 * i + 1] = corners[i];
        }
        recyclerView.invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, parent.getWidth(), parent.getHeight()), radii, Path.Direction.CW);
        canvas.clipPath(path);
    }
}
