/*
 * A guide built by GuideBuilder: show lays a cover over the activity's window, dimmed by the alpha,
 * with a rounded hole around the target view (unless the cover lies over it too) and the
 * highlights on top; the cover takes every touch. dismiss takes it off again.
 */
package com.galrador.common.view.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import component.GuideHighlight;

/**
 * Built only through GuideBuilder.createGuide, because the constructor is package-private. It
 * reads the builder's fields when show runs and when the cover draws, so builder changes made
 * before show still take effect.
 */
public class GuideController {
    private final GuideBuilder builder;
    /**
     * The cover added to the window's decor view while the guide is shown, and null otherwise.
     * show checks it so that a second call does not stack a second cover.
     */
    private View cover;

    GuideController(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        if (cover != null || builder.targetView == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] target = new int[2];
        int[] origin = new int[2];
        builder.targetView.getLocationOnScreen(target);
        decor.getLocationOnScreen(origin);
        // The target's screen position minus the decor's screen position puts the hole in the
        // decor's own coordinates. For example, a target at screen (40, 260) that is 200x80, with
        // the decor at (0, 60), gives the rect (40, 200, 240, 280). A target that has not been
        // laid out yet has size 0, so its hole is empty.
        Rect targetRect = new Rect(target[0] - origin[0], target[1] - origin[1],
                target[0] - origin[0] + builder.targetView.getWidth(),
                target[1] - origin[1] + builder.targetView.getHeight());
        Cover layout = new Cover(activity, targetRect);
        for (GuideHighlight component : builder.components) {
            // Each highlight gets a full-size child and the same rect, so it can place its own
            // drawing relative to the target.
            layout.addView(component.createView(activity, targetRect),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        decor.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cover = layout;
    }

    public void dismiss() {
        // Does nothing when the guide is not shown or the cover has already left its parent.
        // Clearing cover afterwards lets show run again.
        if (cover != null && cover.getParent() instanceof ViewGroup) {
            ((ViewGroup) cover.getParent()).removeView(cover);
        }
        cover = null;
    }

    private class Cover extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF hole;

        Cover(Context context, Rect targetRect) {
            super(context);
            hole = new RectF(targetRect);
            // FrameLayout skips onDraw unless this is turned off, and then no cover would be
            // painted.
            setWillNotDraw(false);
            // A clickable view consumes the touches it receives, so the screen under the cover
            // does not get them.
            setClickable(true);
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!builder.overlayTarget) {
                // The clockwise full rect plus the counter-clockwise round rect under EVEN_ODD
                // leaves the overlap unfilled, which cuts the hole. With overlayTarget set, only
                // the full rect is drawn, so the target is dimmed too.
                path.addRoundRect(hole, builder.cornerRadius, builder.cornerRadius, Path.Direction.CCW);
                path.setFillType(Path.FillType.EVEN_ODD);
            }
            canvas.drawPath(path, paint);
        }
    }
}
