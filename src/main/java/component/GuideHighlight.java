/*
 * A guide's highlight: a frame around the target view with an arrow under it (at arrowX, else the
 * target's centre); tapping it tells the click listener.
 */
package component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import com.galrador.base.utils.OnSingleClickListener;

public class GuideHighlight {
    private static final float ARROW = 24f;
    private OnSingleClickListener onClick;
    private float arrowX = Float.NaN;

    public void setOnClick(OnSingleClickListener onClick) {
        this.onClick = onClick;
    }

    public void setArrowX(float arrowX) {
        this.arrowX = arrowX;
    }

    /** The highlight drawn over the cover, the target being at targetRect in the cover's frame. */
    public View createView(Context context, Rect targetRect) {
        View view = new View(context) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                paint.setColor(0xFF00EBD0);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4f);
                canvas.drawRect(targetRect, paint);
                float x = Float.isNaN(arrowX) ? targetRect.exactCenterX() : arrowX;
                Path arrow = new Path();
                arrow.moveTo(x, targetRect.bottom);
                arrow.lineTo(x - ARROW / 2, targetRect.bottom + ARROW);
                arrow.lineTo(x + ARROW / 2, targetRect.bottom + ARROW);
                arrow.close();
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPath(arrow, paint);
            }
        };
        view.setOnClickListener(v -> {
            if (onClick != null) {
                onClick.onClick(v);
            }
        });
        return view;
    }
}
