/*
 * Stand-in for jaygoo's RangeSeekBar (com.jaygoo.widget), which no registry serves, in its
 * single-thumb use: a bar from min to max whose (right) thumb is dragged in whole steps and
 * reports the drag to an OnRangeChangedListener. Drawn as a grey track, a teal filled part and
 * a teal knob.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    /** One thumb of the bar. */
    public static class SeekBar {
        private float progress;

        private int indicatorBackgroundColor;
        private int indicatorDrawableId;

        public float getProgress() {
            return progress;
        }

        public void setIndicatorBackgroundColor(int color) {
            indicatorBackgroundColor = color;
        }

        public void setIndicatorDrawableId(int drawableId) {
            indicatorDrawableId = drawableId;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SeekBar leftSeekBar = new SeekBar();
    private final SeekBar rightSeekBar = new SeekBar();
    private float min = 0, max = 100;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        setProgress(leftSeekBar.progress, rightSeekBar.progress);
    }

    /** The range with the least gap between the thumbs (the single-thumb use has none). */
    public void setRange(float min, float max, float minInterval) {
        // minInterval is dropped here. The library keeps the two thumbs at least that far apart.
        setRange(min, max);
    }

    public void setProgress(float left, float right) {
        leftSeekBar.progress = clamp(left);
        rightSeekBar.progress = clamp(right);
        invalidate();
    }

    /** Single-thumb use through the left thumb (the other thumb follows). */
    public void setProgress(float value) {
        setProgress(value, value);
    }

    public float getMinProgress() {
        return min;
    }

    public float getMaxProgress() {
        return max;
    }

    // Looks of the steps, the tick marks and the indicator: kept, the stand-in draws a plain bar.
    private int steps;
    private boolean stepsAutoBonding;
    private String indicatorTextDecimalFormat = "0";

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setStepsAutoBonding(boolean autoBonding) {
        this.stepsAutoBonding = autoBonding;
    }

    public void setTickMarkMode(int mode) {
    }

    public void setStepsWidth(float width) {
    }

    public void setStepsHeight(float height) {
    }

    private int progressColor = 0xFF00BBB4;
    private int progressDefaultColor = 0xFFDDDDDD;
    private CharSequence[] tickMarkTextArray;
    private android.graphics.Typeface typeface;
    private int seekBarMode;

    public void setProgressDefaultColor(int color) {
        progressDefaultColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setSeekBarMode(int mode) {
        seekBarMode = mode;
    }

    public void setTypeface(android.graphics.Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTickMarkTextArray(CharSequence[] array) {
        tickMarkTextArray = array;
    }

    public void setIndicatorTextDecimalFormat(String format) {
        this.indicatorTextDecimalFormat = format;
    }

    public void setIndicatorTextStringFormat(String format) {
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float clamp(float v) {
        return Math.max(min, Math.min(max, v));
    }

    private float knobRadius() {
        return getHeight() / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = knobRadius();
        float width = Math.max(1, getWidth() - 2 * r);
        // Rounds to a whole value whatever setSteps and setStepsAutoBonding were given, so the
        // thumb always snaps to integers. The library gives a continuous value and snaps to its
        // steps only when auto-bonding is on.
        float value = Math.round(min + (event.getX() - r) / width * (max - min));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, false);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Only the right thumb moves, wherever the touch lands and whatever seekBarMode
                // holds, and callbacks always get isLeft false. The library picks the thumb the
                // touch lands on.
                setProgress(leftSeekBar.progress, value);
                if (listener != null) listener.onRangeChanged(this, leftSeekBar.progress, rightSeekBar.progress, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setProgress(leftSeekBar.progress, value);
                if (listener != null) listener.onStopTrackingTouch(this, false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (200 * d), widthMeasureSpec), resolveSize((int) (24 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = knobRadius();
        float cy = getHeight() / 2f;
        float x = r + (getWidth() - 2 * r) * (max > min ? (rightSeekBar.progress - min) / (max - min) : 0);
        paint.setStrokeWidth(r / 2);
        paint.setColor(progressDefaultColor);
        canvas.drawLine(r, cy, getWidth() - r, cy, paint);
        paint.setColor(progressColor);
        canvas.drawLine(r, cy, x, cy, paint);
        canvas.drawCircle(x, cy, r, paint);
    }
}
