/*
 * An image drawn inside a circle (the user's avatar).
 */
package com.galrador.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The view is clipped to an oval, so the image never draws outside it.
 */
public class CircleImageView extends AppCompatImageView {
    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The outline is an oval fitted to the view's current bounds: a square view gives a circle
        // and a non-square one gives an ellipse.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Without this the outline only shapes shadows; clipping to it makes the image itself stop
        // at the oval.
        setClipToOutline(true);
    }
}
